/*
 * Starts the monitoring server on a free port and records one timed run. It then reads the root
 * path and expects that timer in the JSON. Last, it stops the server and expects connections to be
 * refused.
 */
package com.garbevio;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garbevio.http.MonitoringServer;
import com.garbevio.util.MetricUtil;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class MonitoringServerTest {

  @Test
  void servesTimersAsJsonUntilStopped() throws Exception {
    int port;
    // The socket is opened and closed only to learn a free port number for the server.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    MetricManager metricManager = MetricUtil.getMetricManager(true);
    metricManager.timed("monitoring-test", () -> { });
    MonitoringServer.startServer(metricManager, port);

    String json = new String(new URL("http://127.0.0.1:" + port + "/").openStream().readAllBytes(),
        StandardCharsets.UTF_8);
    // The expected count is 1 because the timer name is used by no other run in the shared
    // registry.
    assertTrue(json.contains("\"monitoring-test\":{\"count\":1"), json);

    MonitoringServer.stopServer();
    // After stopServer nothing listens on the port, so connecting throws.
    assertThrows(IOException.class, () -> new Socket("127.0.0.1", port).close());
  }
}
