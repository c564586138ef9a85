/*
 * Stand-in server, not part of the product: a real standalone Eureka server (Spring Cloud Netflix)
 * on port 8761, for the example service's discovery.
 */
package stubs.eureka;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.server.EnableEurekaServer;

@SpringBootApplication
@EnableEurekaServer
public class EurekaServerLauncher {

  public static void main(String[] args) {
    SpringApplication.run(EurekaServerLauncher.class, args);
  }
}
