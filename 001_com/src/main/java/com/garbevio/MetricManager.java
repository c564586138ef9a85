/*
 * Wraps work in Dropwizard timers and renders the whole shared registry as JSON. The timer context
 * closes through try-with-resources, so a run that throws is still timed before the exception
 * passes on.
 */
package com.garbevio;

import com.codahale.metrics.Timer;
import com.codahale.metrics.json.MetricsModule;
import com.dordavia.search.servlet.listener.MyMetricsServletContextListener;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.TimeUnit;

/**
 * Times work under named timers. Every instance shares one registry, the static one of
 * MyMetricsServletContextListener, which a Spring service replaces with its own; so all timings of
 * the process show in collectMetrics, and in a Spring service also under /metrics and in Graphite.
 */
public class MetricManager {

  /**
   * The MetricsModule arguments set rates per second and durations in milliseconds, and false
   * leaves raw samples out of the JSON.
   */
  private static final ObjectMapper objectMapper =
      new ObjectMapper().registerModule(new MetricsModule(TimeUnit.SECONDS, TimeUnit.MILLISECONDS, false));

  public void timed(String key, Runnable runnable) {
    // timer(key) creates the timer on first use and returns the same one afterwards, so every run
    // under one key adds to a single count.
    try (Timer.Context context = MyMetricsServletContextListener.METRIC_REGISTRY.timer(key).time()) {
      runnable.run();
    }
  }

  public String collectMetrics() throws Exception {
    return objectMapper.writeValueAsString(MyMetricsServletContextListener.METRIC_REGISTRY);
  }
}
