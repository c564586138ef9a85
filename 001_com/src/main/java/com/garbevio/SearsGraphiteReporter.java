/*
 * A ScheduledReporter that passes every snapshot to an inner GraphiteReporter, which adds the
 * prefix and writes the lines. The builder gathers the prefix parts, units and filter, then builds
 * the Graphite connection, the inner reporter and this outer one together. Only the outer reporter
 * is meant to be scheduled through start. Its snapshots, or a single call to report(), reach the
 * inner reporter through the report override below. The inner reporter is never started itself.
 */
package com.garbevio;

import com.codahale.metrics.Counter;
import com.codahale.metrics.Gauge;
import com.codahale.metrics.Histogram;
import com.codahale.metrics.Meter;
import com.codahale.metrics.MetricFilter;
import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.ScheduledReporter;
import com.codahale.metrics.Timer;
import com.codahale.metrics.graphite.Graphite;
import com.codahale.metrics.graphite.GraphiteReporter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.SortedMap;
import java.util.concurrent.TimeUnit;

/**
 * Sends the registry to Graphite, every name prefixed with
 * serviceGroup.environment.applicationName.host_port. The receiver is read from the system
 * properties graphite.host and graphite.port (default 127.0.0.1 and 2003).
 */
public class SearsGraphiteReporter extends ScheduledReporter {

  /**
   * Built on the same registry, filter and units as this reporter, so it only receives metrics it
   * would have chosen itself.
   */
  private final GraphiteReporter graphiteReporter;

  private SearsGraphiteReporter(MetricRegistry registry, GraphiteReporter graphiteReporter, MetricFilter filter,
      TimeUnit rateUnit, TimeUnit durationUnit) {
    // The name labels the scheduler's thread. The filter decides which metrics the outer snapshot
    // passes to report.
    super(registry, "sears-graphite-reporter", filter, rateUnit, durationUnit);
    this.graphiteReporter = graphiteReporter;
  }

  public static Builder forRegistry(MetricRegistry registry) {
    return new Builder(registry);
  }

  @Override
  @SuppressWarnings("rawtypes")
  public void report(SortedMap<String, Gauge> gauges, SortedMap<String, Counter> counters,
      SortedMap<String, Histogram> histograms, SortedMap<String, Meter> meters, SortedMap<String, Timer> timers) {
    // Hands the maps on unchanged. The inner reporter converts the values, connects to Graphite,
    // writes one plaintext line per value and closes the connection.
    graphiteReporter.report(gauges, counters, histograms, meters, timers);
  }

  public static class Builder {
    private final MetricRegistry registry;
    /**
     * Prefix parts that were never set stay null. MetricRegistry.name skips null and empty parts,
     * so the prefix only gets shorter.
     */
    private String serviceGroup;
    private String applicationName;
    /**
     * Stays 0 unless port is called, which gives a host_0 segment.
     */
    private int port;
    private String environment;
    /**
     * Defaults: rates per second, durations in milliseconds, and every metric passes the filter.
     */
    private TimeUnit rateUnit = TimeUnit.SECONDS;
    private TimeUnit durationUnit = TimeUnit.MILLISECONDS;
    private MetricFilter filter = MetricFilter.ALL;

    private Builder(MetricRegistry registry) {
      this.registry = registry;
    }

    public Builder serviceGroup(String serviceGroup) {
      this.serviceGroup = serviceGroup;
      return this;
    }

    public Builder applicationName(String applicationName) {
      this.applicationName = applicationName;
      return this;
    }

    /** The service's own HTTP port, part of the prefix. */
    public Builder port(int port) {
      this.port = port;
      return this;
    }

    public Builder environment(String environment) {
      this.environment = environment;
      return this;
    }

    /** Accepted from SpringMetricsConfiguration; the reporter works the same either way. */
    public Builder isSpringEnabled(boolean springEnabled) {
      return this;
    }

    public Builder convertRatesTo(TimeUnit rateUnit) {
      this.rateUnit = rateUnit;
      return this;
    }

    public Builder convertDurationsTo(TimeUnit durationUnit) {
      this.durationUnit = durationUnit;
      return this;
    }

    public Builder filter(MetricFilter filter) {
      this.filter = filter;
      return this;
    }

    public SearsGraphiteReporter build() {
      // The properties are read at build time, so a later change only affects reporters built
      // afterwards. Integer.getInteger falls back to 2003 when graphite.port is missing or not a
      // number.
      Graphite graphite = new Graphite(System.getProperty("graphite.host", "127.0.0.1"),
          Integer.getInteger("graphite.port", 2003));
      // For example SEARCH, BETA, service.test and host box.lan on port 8080 give
      // SEARCH.BETA.service.test.box_lan_8080. Dots inside applicationName stay, so they add path
      // levels.
      String prefix = MetricRegistry.name(serviceGroup, environment, applicationName, hostName() + "_" + port);
      GraphiteReporter graphiteReporter = GraphiteReporter.forRegistry(registry).prefixedWith(prefix)
          .convertRatesTo(rateUnit).convertDurationsTo(durationUnit).filter(filter).build(graphite);
      return new SearsGraphiteReporter(registry, graphiteReporter, filter, rateUnit, durationUnit);
    }

    private static String hostName() {
      try {
        // Dots become underscores so the host name stays a single Graphite path segment.
        return InetAddress.getLocalHost().getHostName().replace('.', '_');
      } catch (UnknownHostException e) {
        // If the local host cannot be resolved, the segment becomes localhost_<port>.
        return "localhost";
      }
    }
  }
}
