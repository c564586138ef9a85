/*
 * Runs every request passing through the filter chain inside a MetricManager.timed call, under one
 * key read at init. A single MetricManager and key serve all concurrent requests for this filter
 * instance.
 */
package com.dordavia.search.servlet.filter;

import com.garbevio.MetricManager;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Times each request under the configured metric key.
 */
public class PerformanceFilter implements Filter {
    private static Logger logger = Logger.getLogger(PerformanceFilter.class.getName());

    private MetricManager metricManager = new MetricManager();

    private String key;

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        // Without a "key" init parameter, timings are recorded under "request".
        key = StringUtils.defaultString(filterConfig.getInitParameter("key"), "request");
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain)
            throws IOException, ServletException {
        metricManager.timed(key, () -> doFilterWrapped(servletRequest, servletResponse, filterChain));
    }

    /**
     * The chain can throw IOException and ServletException, which the lambda handed to timed
     * cannot declare, so any exception is rethrown wrapped in a RuntimeException.
     */
    private void doFilterWrapped(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) {
        try {
            filterChain.doFilter(servletRequest, servletResponse);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void destroy() {

    }
}
