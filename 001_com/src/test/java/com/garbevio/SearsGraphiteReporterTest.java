/*
 * Points the reporter at a local listening socket through graphite.port. It reports one counter
 * once and checks the plaintext line that arrives.
 */
package com.garbevio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.codahale.metrics.MetricRegistry;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

class SearsGraphiteReporterTest {

  @Test
  void reportSendsPrefixedLines() throws Exception {
    try (ServerSocket receiver = new ServerSocket(0)) {
      // This must be set before build, which reads the property. The finally block clears it so
      // later tests get the default.
      System.setProperty("graphite.port", String.valueOf(receiver.getLocalPort()));
      MetricRegistry registry = new MetricRegistry();
      registry.counter("deals").inc(7);
      // report() without arguments takes one snapshot and sends it at once, without starting the
      // schedule.
      SearsGraphiteReporter.forRegistry(registry).serviceGroup("SEARCH").environment("BETA")
          .applicationName("service.test").port(8080).build().report();

      try (Socket socket = receiver.accept();
           BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()))) {
        String line = reader.readLine();
        // Expected form: SEARCH.BETA.service.test.<host>_8080.deals.count 7 <epoch seconds>. The
        // host part holds no dots because they were replaced by underscores.
        assertTrue(line.matches("SEARCH\\.BETA\\.service\\.test\\.[^.]+_8080\\.deals\\.count 7 \\d+"), line);
      }
    } finally {
      System.clearProperty("graphite.port");
    }
  }
}
