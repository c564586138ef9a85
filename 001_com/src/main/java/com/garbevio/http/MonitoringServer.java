/*
 * Simple Framework HTTP server that answers every request, whatever its path or method, with the
 * JSON text from MetricManager.collectMetrics. startServer builds the container, server and socket
 * connection and binds the port; stopServer closes the connection and stops the server. Both are
 * held in static fields, so stopServer needs a prior startServer.
 */
package com.garbevio.http;

import com.garbevio.MetricManager;

import java.io.PrintStream;
import java.net.InetSocketAddress;

import org.apache.log4j.Logger;
import org.simpleframework.http.Request;
import org.simpleframework.http.Response;
import org.simpleframework.http.core.Container;
import org.simpleframework.http.core.ContainerServer;
import org.simpleframework.transport.Server;
import org.simpleframework.transport.connect.Connection;
import org.simpleframework.transport.connect.SocketConnection;

public class MonitoringServer implements Container {

  private static final Logger logger = Logger.getLogger(MonitoringServer.class);
  /**
   * Default port 9998; the two-argument startServer overwrites it, and later one-argument calls
   * reuse the new value.
   */
  private static int port = 9998;
  private static Server server;
  private static Connection connection;

  private MetricManager metricManager;

  public MonitoringServer(MetricManager metricManager) {
    this.metricManager = metricManager;
  }

  public static void startServer(MetricManager metricManager, int newPort) throws Exception {
    port = newPort;
    startServer(metricManager);
  }

  public static void startServer(MetricManager metricManager) throws Exception {
    Container container = new MonitoringServer(metricManager);
    server = new ContainerServer(container);
    connection = new SocketConnection(server);

    InetSocketAddress address = new InetSocketAddress(port);
    connection.connect(address);
    logger.info("Monitoring server running at "+address);
  }

  public static void stopServer() throws Exception {
    connection.close();
    server.stop();
  }

  public void handle(Request request, Response response) {
    // try-with-resources closes the body stream, which completes the response; errors while
    // collecting or writing are logged, not rethrown.
    try (PrintStream body = response.getPrintStream()) {
      response.setValue("Content-Type", "application/json");
      body.println(metricManager.collectMetrics());
    } catch (Exception e) {
      logger.error(e);
    }
  }
}
