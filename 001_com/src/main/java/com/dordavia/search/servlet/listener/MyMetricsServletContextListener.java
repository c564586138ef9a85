/*
 * Gives the Metrics MetricsServlet.ContextListener base class the MetricRegistry to publish in the
 * servlet context, using the injected one when present and the static default otherwise.
 */
package com.dordavia.search.servlet.listener;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.servlets.MetricsServlet;

import javax.inject.Inject;
import javax.inject.Named;
import javax.servlet.annotation.WebListener;

/**
 * To register autowired dependencies afterwards to replace default static ones
 */
@WebListener
@Named
public class MyMetricsServletContextListener extends MetricsServlet.ContextListener {
    public static MetricRegistry METRIC_REGISTRY = new MetricRegistry();

    @Inject
    private MetricRegistry metricRegistry;

    @Override
    @Named
    public MetricRegistry getMetricRegistry() {
        // Without injection, whatever METRIC_REGISTRY last held is returned.
        if (metricRegistry != null) {
            METRIC_REGISTRY = metricRegistry;
        }
        return METRIC_REGISTRY;
    }
}
