/*
 * Starts the example service on a random web port, with Eureka and the Graphite reporter turned
 * off. It calls every endpoint once: the VIP servlets, /metrics/metrics, /whoami and /instances.
 * It then checks the memcachedManager bean and reads the monitoring server on its fixed port 9998.
 */
package com.dordavia.search.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dordavia.search.cache.memcache.MemcachedManager;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;

/**
 * Needs memcached on 127.0.0.1:11211 (.ci/run starts it). Eureka is off here: /instances answers
 * from Spring Cloud's simple discovery properties.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
    "eureka.client.enabled=false", "service.enableSearsGraphiteReporter=false",
    "spring.cloud.discovery.client.simple.instances.search-example[0].uri=http://127.0.0.1:8080"})
class ExampleApplicationTest {

  @Autowired
  private TestRestTemplate rest;

  @Autowired
  private ApplicationContext context;

  @Test
  void everyWebJobAnswers() throws Exception {
    // Both flags go up in one request. /vip and /vip/global end their body with a newline, while
    // /vip/local does not.
    assertEquals("local:UP global:UP\n", rest.getForObject("/vip?local=1&global=1", String.class));
    assertEquals("UP", rest.getForObject("/vip/local", String.class));
    assertEquals("UP\n", rest.getForObject("/vip/global", String.class));
    // By this point earlier requests have passed through the application, so the request timer
    // already has a count.
    assertTrue(rest.getForObject("/metrics/metrics", String.class).contains("\"request\":{\"count\":"));
    // The service's configured name shows here; the default spring would mean the name property
    // was not found.
    assertEquals("{\"springApplicationName\":\"search-example\"}", rest.getForObject("/whoami", String.class));
    assertTrue(rest.getForObject("/instances", String.class).contains("\"uri\":\"http://127.0.0.1:8080\""));
    // The bean is looked up by name, so only a bean called memcachedManager passes.
    assertTrue(context.getBean("memcachedManager") instanceof MemcachedManager);

    // Unlike the web port, 9998 is fixed, so it must be free on the machine running the test.
    String json = new String(new URL("http://127.0.0.1:9998/").openStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(json.contains("\"request\":{\"count\":"), json);
  }
}
