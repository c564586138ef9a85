/*
 * Returns the lazily created shared MetricManager when metrics are enabled, and otherwise a
 * DummyMetricManager created once at class load.
 */
package com.garbevio.util;

import com.garbevio.DummyMetricManager;
import com.garbevio.MetricManager;

public class MetricUtil {

  public static MetricManager metricManager;
  public static MetricManager dummyMetricManager = new DummyMetricManager();

  public static MetricManager getMetricManager(boolean enableMetrics) {
    if(enableMetrics) {
      if (metricManager != null) {
        return metricManager;
      }

      metricManager = new MetricManager();

      return metricManager;
    } else {
      return dummyMetricManager;
    }
  }
}
