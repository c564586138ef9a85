/*
 * Supplies the HealthCheckRegistry that the Metrics HealthCheckServlet.ContextListener base class
 * places in the servlet context at startup, preferring an injected registry over the static
 * default.
 */
package com.dordavia.search.servlet.listener;

import com.codahale.metrics.health.HealthCheckRegistry;
import com.codahale.metrics.servlets.HealthCheckServlet;

import javax.inject.Inject;
import javax.inject.Named;
import javax.servlet.annotation.WebListener;

/**
 * To register autowired dependencies afterwards to replace default static ones
 */
@WebListener
@Named
public class MyHealthCheckServletContextListener extends HealthCheckServlet.ContextListener {
    public static HealthCheckRegistry HEALTH_CHECK_REGISTRY = new HealthCheckRegistry();

    @Inject
    private HealthCheckRegistry healthCheckRegistry;

    @Override
    @Named
    public HealthCheckRegistry getHealthCheckRegistry() {
        // Once seen, an injected registry replaces the public static, so every later call from any
        // instance returns it.
        if (healthCheckRegistry != null) {
            HEALTH_CHECK_REGISTRY = healthCheckRegistry;
        }
        return HEALTH_CHECK_REGISTRY;
    }
}
