/*
 * Marks a servlet response as plain text with status 200; the VIP status servlets call it before
 * writing their body.
 */
package com.dordavia.search.servlet.util;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class ServletUtil {

    private static Logger logger = Logger.getLogger(ServletUtil.class.getName());

    public static void setSuccessResponse(HttpServletResponse response) {
        response.setContentType("text/plain");
        response.setStatus(HttpServletResponse.SC_OK); //200
    }
}
