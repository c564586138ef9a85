/*
 * Runs IndexFileImpl against a one-node SolrCloud from SolrCloudLauncher, using an override file
 * that points at that cluster, and queries back what it indexed. A product with an empty name and
 * price is skipped. Ids are a running number plus the file name, and the price is the first dollar
 * amount of the sale price. The tests also cover IndexUtil throwing once a batch fails every try,
 * and convertToDouble's parsing rules.
 */
package com.dordavia.search.deals.indexer.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.impl.CloudSolrClient;
import org.apache.solr.common.SolrDocumentList;
import org.apache.solr.common.SolrInputDocument;
import org.apache.solr.cloud.MiniSolrCloudCluster;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.dordavia.search.deals.util.IndexUtil;

import stubs.solr.SolrCloudLauncher;

public class IndexFileImplTest {

  private static MiniSolrCloudCluster cluster;
  private static Path dir;
  private static IndexFileImpl indexFileImpl;

  @BeforeClass
  public static void startSolrCloud() throws Exception {
    dir = Files.createTempDirectory("deals-test");
    // ZooKeeper port 0 takes a free port, and the configset path is relative to the module folder.
    cluster = SolrCloudLauncher.start(dir.resolve("solr"), 0, Paths.get("solr/deals/conf"), "deals");
    Files.copy(Paths.get("settings/Deals_Indexing_BASE.properties"), dir.resolve("Deals_Indexing_BASE.properties"));
    // The override points the indexer at this cluster's ZooKeeper and the deals collection. Other
    // settings come from the base file copied beside it.
    Files.write(dir.resolve("override.properties"), ("ZK_ENSEMBLE_DESTINATION=" + cluster.getZkServer().getZkAddress()
        + "\nCOLLECTION_DESTINATION=deals\nSOLR_DOCUMENT_SIZE=2\n").getBytes());
    indexFileImpl = new IndexFileImpl(dir.resolve("override.properties").toString());
  }

  @AfterClass
  public static void stopSolrCloud() throws Exception {
    cluster.shutdown();
  }

  @Test
  public void indexesOneDocumentPerUsableProduct() throws Exception {
    Path deals = dir.resolve("week.json");
    // Four products: two with dollar prices, one blank that is skipped, and one whose sale price
    // holds no number.
    Files.write(deals, ("{\"PRODUCTS\": ["
        + "{\"name\": \"Drill\", \"salePrice\": \"$19.99\", \"regularPrice\": \"$29.99\"},"
        + "{\"name\": \"\", \"salePrice\": \"\"},"
        + "{\"name\": \"Fridge\", \"salePrice\": \"From $1,299.99 - $1,499.99\", \"discount\": \"20% off\"},"
        + "{\"name\": \"Hose\", \"salePrice\": \"Call\"}]}").getBytes());
    indexFileImpl.indexFile(deals.toString());

    CloudSolrClient client = cluster.getSolrClient();
    SolrQuery query = new SolrQuery("*:*").setSort("id", SolrQuery.ORDER.asc);
    SolrDocumentList docs = client.query("deals", query).getResults();
    // The collection soft-commits about every second; the indexer never commits.
    for (int wait = 0; docs.getNumFound() < 3 && wait < 100; wait++) {
      // Polls up to 100 times at 100 ms, about ten seconds, before the count is asserted.
      Thread.sleep(100);
      docs = client.query("deals", query).getResults();
    }

    assertEquals(3, docs.getNumFound());
    // The ids have equal length, so string order matches the numbers: Drill 1000000, Fridge
    // 1000001, Hose 1000002. The skipped product takes no number.
    assertEquals("1000000_week.json", docs.get(0).get("id"));
    assertEquals("week.json", docs.get(0).get("type"));
    assertEquals(19.99, docs.get(0).get("price"));
    assertEquals("Fridge", docs.get(1).get("name"));
    // "From $1,299.99 - $1,499.99" loses its comma, and only the first amount is kept.
    assertEquals(1299.99, docs.get(1).get("price"));
    assertEquals("1000002_week.json", docs.get(2).get("id"));
    // Call gives no number, and the stored document then has no price field at all.
    assertNull(docs.get(2).get("price"));
  }

  @Test(expected = IllegalStateException.class)
  public void aBatchThatFailsEveryTryIsNotShownAsIndexed() {
    // The client uses the live ZooKeeper but a collection that doesn't exist, so every add fails.
    CloudSolrClient client = new CloudSolrClient(cluster.getZkServer().getZkAddress());
    client.setDefaultCollection("nosuch");
    SolrInputDocument document = new SolrInputDocument();
    document.addField("id", "1");
    // Once every try fails, addDocsToSolr throws IllegalStateException instead of returning as if
    // the batch were indexed.
    new IndexUtil(client).addDocsToSolr(Collections.singletonList(document));
  }

  @Test
  public void convertToDoubleTakesTheFirstNumber() {
    assertEquals(19.99, indexFileImpl.convertToDouble("$19.99"), 0);
    assertEquals(1299.99, indexFileImpl.convertToDouble("From $1,299.99 - $1,499.99"), 0);
    // A number without a dollar sign in front, and a dollar sign with no number after it, both
    // give 0.
    assertEquals(0, indexFileImpl.convertToDouble("20% off"), 0);
    assertEquals(0, indexFileImpl.convertToDouble("Call for price"), 0);
    assertEquals(0, indexFileImpl.convertToDouble("$"), 0);
  }
}
