package com.dordavia.search.config;

import com.codahale.metrics.MetricFilter;
import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.servlets.AdminServlet;
import com.garbevio.SearsGraphiteReporter;
import com.ryantenney.metrics.spring.config.annotation.EnableMetrics;
import com.ryantenney.metrics.spring.config.annotation.MetricsConfigurerAdapter;

import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableMetrics
@ConditionalOnProperty(prefix = "service", name = "enableMetrics")
public class SpringMetricsConfiguration extends MetricsConfigurerAdapter {

  private static final Logger logger = Logger.getLogger(SpringMetricsConfiguration.class);

  /**
   * Defaults apply when a property is absent: service group TEST, name spring, environment BETA,
   * port 8080.
   */
  @Value ("${service.serviceGroup:TEST}")
  private String serviceGroup;
  @Value ("${spring.application.name:spring}")
  private String serviceName;
  @Value ("${spring.profiles.active:BETA}")
  private String runtimeEnv;
  @Value ("${server.port:8080}")
  private int port;

  @Value ("${service.enableSearsGraphiteReporter:false}")
  private boolean enableSearsGraphiteReporter;

  @Override
  public void configureReporters(MetricRegistry metricRegistry) {

    if (enableSearsGraphiteReporter) {
      // Rates are reported per second and durations in milliseconds; the application name gets a
      // "service." prefix, so the default name spring reports as service.spring, and
      // MetricFilter.ALL passes every metric.
      SearsGraphiteReporter searsGraphiteReporter = SearsGraphiteReporter.forRegistry(metricRegistry)
                                                                         .serviceGroup(serviceGroup)
                                                                         .applicationName("service."+serviceName)
                                                                         .port(port)
                                                                         .environment(runtimeEnv)
                                                                         .isSpringEnabled(true)
                                                                         .convertRatesTo(TimeUnit.SECONDS)
                                                                         .convertDurationsTo(TimeUnit.MILLISECONDS)
                                                                         .filter(MetricFilter.ALL)
                                                                         .build();
      // start(1, TimeUnit.MINUTES) publishes the registry once per minute.
      registerReporter(searsGraphiteReporter).start(1, TimeUnit.MINUTES);
      logger.info("SearsGraphiteReporter started .............................");
    }

  }

  @Bean
  public ServletRegistrationBean servletRegistrationBean() {
    return new ServletRegistrationBean(new AdminServlet(),"/metrics/*");
  }
}
