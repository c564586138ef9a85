/*
 * Spring Boot setup, active when service.enableDiscovery is set to anything but false, that
 * registers as a Eureka client, supplies a load-balanced RestTemplate bean and exposes two
 * diagnostic endpoints: /instances lists discovery instances registered under this application's
 * name, and /whoami returns the injected MySelf.
 */
package com.dordavia.search.config;

import java.util.List;

import javax.inject.Inject;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.cloud.client.loadbalancer.LoadBalanced;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.context.annotation.Bean;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@ConditionalOnProperty(prefix = "service", name = "enableDiscovery")
@SpringBootApplication
@RestController
@EnableEurekaClient
public class SpringDiscoveryConfiguration {

  @Inject
  private MySelf mySelf;

  @Inject
  private DiscoveryClient discoveryClient;

  @Bean
  @LoadBalanced //Integrates client side load balancing with RestTemplate
  public RestTemplate restTemplate() {
    return new RestTemplate();
  }

  @RequestMapping("/instances")
  public List<ServiceInstance> clients() {
    // Reads MySelf's springApplicationName field directly, so the list shows instances of this
    // same service.
    return discoveryClient.getInstances(mySelf.springApplicationName);
  }

  @RequestMapping("/whoami")
  public MySelf whoami() {
    return mySelf;
  }
}
