package com.garbevio;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Timer;
import com.codahale.metrics.json.MetricsModule;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.TimeUnit;

/**
 * Times work under named timers. Every instance shares one registry, so all timings of the
 * process show in collectMetrics.
 */
public class MetricManager {

  private static final MetricRegistry metricRegistry = new MetricRegistry();
  private static final ObjectMapper objectMapper =
      new ObjectMapper().registerModule(new MetricsModule(TimeUnit.SECONDS, TimeUnit.MILLISECONDS, false));

  public void timed(String key, Runnable runnable) {
    try (Timer.Context context = metricRegistry.timer(key).time()) {
      runnable.run();
    }
  }

  public String collectMetrics() throws Exception {
    return objectMapper.writeValueAsString(metricRegistry);
  }
}
