/*
 * Reports the "localStatus" servlet-context attribute set by VipServlet as plain-text UP or DOWN,
 * for GET and POST alike, always with status 200.
 */
package com.dordavia.search.servlet;

import com.dordavia.search.config.GlobalConstants;
import com.dordavia.search.servlet.util.ServletUtil;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class VipLocalServlet extends HttpServlet {
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        ServletContext servletContext = getServletContext();
        try (PrintWriter pw = response.getWriter()) {
            ServletUtil.setSuccessResponse(response);
            // Null counts as DOWN, so the local status reads DOWN until VipServlet stores
            // something other than ZERO.
            String localStatus = (String) servletContext.getAttribute("localStatus");
            // print adds no line break, so the body is exactly UP or DOWN.
            pw.print(localStatus == null || localStatus.equals(GlobalConstants.ZERO) ? "DOWN" : "UP");
        }
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        doGet(request, response);
    }
}
