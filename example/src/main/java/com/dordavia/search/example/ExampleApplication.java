/*
 * Boots a Spring application that scans all of com.dordavia.search, which picks up the library's
 * beans and configurations such as MySelf. It registers the three VIP servlets and the performance
 * filter as shown below. Once the application is ready, it starts the monitoring JSON server with
 * metrics enabled.
 */
package com.dordavia.search.example;

import com.dordavia.search.servlet.VipGlobalServlet;
import com.dordavia.search.servlet.VipLocalServlet;
import com.dordavia.search.servlet.VipServlet;
import com.dordavia.search.servlet.filter.PerformanceFilter;
import com.garbevio.http.MonitoringServer;
import com.garbevio.util.MetricUtil;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.event.EventListener;

/**
 * Example service: the library's servlets, filter and Spring configurations, and its metrics JSON
 * server on port 9998.
 */
@SpringBootApplication(scanBasePackages = "com.dordavia.search")
public class ExampleApplication {

  public static void main(String[] args) {
    SpringApplication.run(ExampleApplication.class, args);
  }

  @Bean
  public ServletRegistrationBean<VipServlet> vipServlet() {
    // The servlet is created here rather than by Spring, so it gets no injection and the
    // registration bean only maps it to /vip.
    return new ServletRegistrationBean<>(new VipServlet(), "/vip");
  }

  @Bean
  public ServletRegistrationBean<VipLocalServlet> vipLocalServlet() {
    return new ServletRegistrationBean<>(new VipLocalServlet(), "/vip/local");
  }

  @Bean
  public ServletRegistrationBean<VipGlobalServlet> vipGlobalServlet() {
    return new ServletRegistrationBean<>(new VipGlobalServlet(), "/vip/global");
  }

  @Bean
  public FilterRegistrationBean<PerformanceFilter> performanceFilter() {
    // With no URL patterns given, the filter is mapped to every request.
    return new FilterRegistrationBean<>(new PerformanceFilter());
  }

  /**
   * Runs only after the context has started and the web server is listening.
   */
  @EventListener(ApplicationReadyEvent.class)
  public void startMonitoringServer() throws Exception {
    // With metrics enabled the manager renders the shared registry, so this server shows the same
    // timers as /metrics.
    MonitoringServer.startServer(MetricUtil.getMetricManager(true));
  }
}
