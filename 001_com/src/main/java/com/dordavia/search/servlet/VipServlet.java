/*
 * Lets a caller set the local and global status attributes in the servlet context through the
 * "local" and "global" request parameters, then replies with both states in one line, for example
 * "local:UP global:DOWN". Each request is checked against the stored states before anything is
 * written, and VipGlobalServlet and VipLocalServlet read the same attributes.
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

public class VipServlet extends HttpServlet {
    @Override
    protected synchronized void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        ServletContext servletContext = getServletContext();
        try (PrintWriter pw = response.getWriter()) {
            ServletUtil.setSuccessResponse(response);
            String localStatusStr = request.getParameter("local");
            String globalStatusStr = request.getParameter("global");
            String localStatus = (String) servletContext.getAttribute("localStatus");
            String globalStatus = (String) servletContext.getAttribute("globalStatus");
            boolean canStatusBeChanged = true;
            // Refused here: global ONE while stored local is ZERO or unset, local ZERO while
            // stored global is ONE, or local ZERO together with global ONE in one request.
            // Example: stored local unset plus global=ONE alone is refused.
            if ((localStatus == null || localStatus.equals(GlobalConstants.ZERO)) && globalStatusStr != null && globalStatusStr.equals(GlobalConstants.ONE)) {
                canStatusBeChanged = false;
            } else if ((globalStatus != null && globalStatus.equals(GlobalConstants.ONE) && (localStatusStr != null && localStatusStr.equals(GlobalConstants.ZERO)))) {
                canStatusBeChanged = false;
            } else if ((localStatusStr != null && localStatusStr.equals(GlobalConstants.ZERO) && (globalStatusStr != null && globalStatusStr.equals(GlobalConstants.ONE)))) {
                canStatusBeChanged = false;
            }
            // When both parameters are given, the pairs ZERO/ZERO, ONE/ZERO and ONE/ONE override
            // any refusal above, so local=ONE&global=ONE always succeeds and only ZERO/ONE stays
            // refused.
            if ((localStatusStr != null && localStatusStr.equals(GlobalConstants.ZERO) && (globalStatusStr != null && globalStatusStr.equals(GlobalConstants.ZERO)))) {
                canStatusBeChanged = true;
            } else if ((localStatusStr != null && localStatusStr.equals(GlobalConstants.ONE) && (globalStatusStr != null && globalStatusStr.equals(GlobalConstants.ZERO)))) {
                canStatusBeChanged = true;
            } else if ((localStatusStr != null && localStatusStr.equals(GlobalConstants.ONE) && (globalStatusStr != null && globalStatusStr.equals(GlobalConstants.ONE)))) {
                canStatusBeChanged = true;
            }
            if (canStatusBeChanged) {
                // Any non-null value is stored as given, and later reads treat everything but ZERO
                // as UP; a missing parameter leaves its attribute untouched.
                if (localStatusStr != null) {
                    servletContext.setAttribute("localStatus", localStatusStr);
                }
                if (globalStatusStr != null) {
                    servletContext.setAttribute("globalStatus", globalStatusStr);
                }
            }
            // Re-read so the reply shows the state after the update, or the unchanged state if
            // refused.
            localStatus = (String) servletContext.getAttribute("localStatus");
            globalStatus = (String) servletContext.getAttribute("globalStatus");
            pw.print(localStatus == null || localStatus.equals(GlobalConstants.ZERO) ? "local:" + "DOWN" : "local:" + "UP");
            pw.print(" ");
            pw.println(globalStatus == null || globalStatus.equals(GlobalConstants.ZERO) ? "global:" + "DOWN" : "global:" + "UP");
        }
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        doGet(request, response);
    }
}
