/*
 * A no-op MetricManager: work runs untimed, no registry is touched, and metrics render as an empty
 * JSON object.
 */
package com.garbevio;

/**
 * Used when metrics are disabled: runs the work untimed and reports nothing.
 */
public class DummyMetricManager extends MetricManager {

  @Override
  public void timed(String key, Runnable runnable) {
    runnable.run();
  }

  @Override
  public String collectMetrics() {
    return "{}";
  }
}
