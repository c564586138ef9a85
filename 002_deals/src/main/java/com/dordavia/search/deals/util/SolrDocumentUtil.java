/*
 * Adds a value to a Solr input document; adding a field name that already exists adds another
 * value rather than replacing it.
 */
package com.dordavia.search.deals.util;

import org.apache.solr.common.SolrInputDocument;

public class SolrDocumentUtil {

  public static void addField(SolrInputDocument solrInputDocument, String key, Object value) {
    solrInputDocument.addField(key, value);
  }
}
