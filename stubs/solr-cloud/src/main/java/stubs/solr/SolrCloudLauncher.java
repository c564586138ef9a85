/*
 * Stand-in server, not part of the product: starts a real SolrCloud for runs and tests, from
 * solr-test-framework's MiniSolrCloudCluster (an embedded ZooKeeper and one Jetty Solr node), and
 * creates the deals collection from the configset that ships with 002_deals.
 */
package stubs.solr;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.apache.solr.client.solrj.embedded.JettyConfig;
import org.apache.solr.client.solrj.request.CollectionAdminRequest;
import org.apache.solr.cloud.MiniSolrCloudCluster;
import org.apache.solr.cloud.ZkTestServer;
import org.apache.solr.common.cloud.Replica;

public class SolrCloudLauncher {

  /**
   * Arguments, all optional: ZooKeeper port (9983), configset folder (002_deals/solr/deals/conf),
   * collection (deals). Stays up until the process is stopped.
   */
  public static void main(String... args) {
    int zkPort = args.length > 0 ? Integer.parseInt(args[0]) : 9983;
    Path configset = Paths.get(args.length > 1 ? args[1] : "002_deals/solr/deals/conf");
    String collection = args.length > 2 ? args[2] : "deals";
    try {
      MiniSolrCloudCluster cluster = start(Files.createTempDirectory("solr-cloud"), zkPort, configset, collection);
      System.out.println("zkHost: " + cluster.getZkServer().getZkAddress());
      System.out.println("collection: http://127.0.0.1:" + cluster.getJettySolrRunner(0).getLocalPort() + "/solr/" + collection);
    } catch (Exception e) {
      e.printStackTrace();
      // The embedded ZooKeeper's threads would otherwise keep the JVM alive.
      System.exit(1);
    }
  }

  /** ZooKeeper port 0 takes a free one. */
  public static MiniSolrCloudCluster start(Path baseDir, int zkPort, Path configset, String collection)
      throws Exception {
    ZkTestServer zkServer = new ZkTestServer(baseDir.resolve("zookeeper").toString(), zkPort);
    zkServer.run();
    MiniSolrCloudCluster cluster = new MiniSolrCloudCluster(1, baseDir, MiniSolrCloudCluster.DEFAULT_CLOUD_SOLR_XML,
        JettyConfig.builder().build(), zkServer);
    cluster.uploadConfigSet(configset, collection);
    CollectionAdminRequest.createCollection(collection, collection, 1, 1).process(cluster.getSolrClient());
    cluster.getSolrClient().waitForState(collection, 60, TimeUnit.SECONDS, (liveNodes, state) -> state != null
        && state.getReplicas().stream().allMatch(r -> r.getState() == Replica.State.ACTIVE));
    return cluster;
  }
}
