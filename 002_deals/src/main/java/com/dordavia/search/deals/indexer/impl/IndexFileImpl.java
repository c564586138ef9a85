/*
 * Indexes one JSON file into a SolrCloud collection. Each element of the array under the
 * configured products key becomes one Solr document. The document holds the element's non-empty
 * fields as strings, a generated id, the file name as type, and the lowest non-zero price parsed
 * from the configured price fields. Documents go to IndexUtil one at a time with the configured
 * batch size, followed by one final call after the loop.
 */
package com.dordavia.search.deals.indexer.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dordavia.search.deals.config.GlobalConstants;
import com.dordavia.search.deals.helper.JsonFileLoader;
import com.dordavia.search.deals.indexer.IndexFile;
import com.dordavia.search.deals.indexer.IndexServiceBase;
import com.dordavia.search.deals.util.IndexUtil;
import com.dordavia.search.util.MiscUtil;
import com.dordavia.search.deals.util.SolrDocumentUtil;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.impl.CloudSolrClient;
import org.apache.solr.common.SolrInputDocument;

public class IndexFileImpl extends IndexServiceBase implements IndexFile {
  private static Logger logger = Logger.getLogger(IndexFileImpl.class.getName());
  
  private JsonParser jsonParser = new JsonParser();
  private SolrClient solrClientDestination;
  /**
   * Counter starting at 1000000 for each instance, so ids repeat across runs on the same file, for
   * example 1000000_deals.json.
   */
  private AtomicLong id;
  /**
   * Zero doubles as the no-price marker, so a real price of 0 is never used as a minimum.
   */
  private double defaultValue = 0.0;
  
  public IndexFileImpl(String configFile) {
    super(configFile);
    
    CloudSolrClient solrClientDestination = new CloudSolrClient(GlobalConstants.ZK_ENSEMBLE_DESTINATION);
    solrClientDestination.setDefaultCollection(GlobalConstants.COLLECTION_DESTINATION);
    solrClientDestination.setZkConnectTimeout(GlobalConstants.ZK_TIMEOUT_DESTINATION);
    
    this.solrClientDestination = solrClientDestination;
    this.id = new AtomicLong(1000000);
  }
  
  public static void main(String ... args) {
    if (args.length < 2) {
      logger.info("Usage pass config file and site as input");
      MiscUtil.exitWithError();
    }

    IndexFile indexFile = new IndexFileImpl(args[0]);
    
    indexFile.indexFile(args[1]);
    logger.info("Indexing is DONE");
    MiscUtil.exitWithSuccess();
  }
  
  
  public void indexFile(String fileName) {
    String fileContents = JsonFileLoader.loadFile(fileName);
    
    if (StringUtils.isEmpty(fileContents)) {
      logger.error("File is empty");
      MiscUtil.exitWithError();
    }
    
    Path path = Paths.get(fileName);
    // Only the last path part, extension included: /data/deals.json gives deals.json.
    String type = path.getFileName().toString();
    
    IndexUtil indexUtil = new IndexUtil(solrClientDestination);
    
    // These casts throw ClassCastException if the top level is not an object or the products value
    // is not an array; a missing products key leaves jsonArray null, and the loop then throws
    // NullPointerException.
    JsonObject jsonObject = (JsonObject) jsonParser.parse(fileContents);
    
    JsonArray jsonArray = (JsonArray) jsonObject.get(GlobalConstants.PRODUCTS);
    
    for(JsonElement jsonElement : jsonArray) {
      SolrInputDocument solrInputDocument = new SolrInputDocument();
      List<Double> prices = new ArrayList<Double>();
      for(Map.Entry<String, JsonElement> entry: jsonElement.getAsJsonObject().entrySet()) {
        String key = entry.getKey();
        // Object and JSON null values make getAsString throw.
        String value = entry.getValue().getAsString();
        if(StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
          continue;
        }
        
        // Price fields also stay in the document as their original strings; only the parsed copy
        // feeds the minimum.
        if(GlobalConstants.DOUBLE_FIELDS.contains(key)) {
          double doubleValue = convertToDouble(value);
          if(doubleValue!=defaultValue) {
            prices.add(doubleValue);
          }
        }
        
        SolrDocumentUtil.addField(solrInputDocument, key, value);
      }
      
      // Elements with no usable fields are skipped and consume no id.
      if (solrInputDocument.size() > 0) {
        SolrDocumentUtil.addField(solrInputDocument, GlobalConstants.ID, id.getAndIncrement() + GlobalConstants.UNDERSCORE + type);
        SolrDocumentUtil.addField(solrInputDocument, GlobalConstants.TYPE, type);
        addMinimumPrice(solrInputDocument, prices);
        indexUtil.addDocsToSolr(solrInputDocument, GlobalConstants.SOLR_DOCUMENT_SIZE);
      }
    }
    indexUtil.addDocsToSolr();
  }
  
  /**
   * Example: parsed prices 120.0 and 95.5 give a price of 95.5; an empty list adds no price field.
   */
  private void addMinimumPrice(SolrInputDocument solrInputDocument, List<Double> prices) {
    double minimumPrice = defaultValue;
    
    if(prices.size()>0) {
      minimumPrice = Collections.min(prices);
    }
    
    if(minimumPrice!=defaultValue) {
      SolrDocumentUtil.addField(solrInputDocument, GlobalConstants.PRICE, minimumPrice);
    }
  }

  public double convertToDouble(String value) {
    String toReturn = value;
    
    if (StringUtils.isEmpty(toReturn)) {
      return defaultValue;
    }
    
    // Any value containing % yields the marker, for example "20% off".
    if (toReturn.contains(GlobalConstants.PERCENT)) {
      return defaultValue;
    }
    
    // Example: "From $1,299 - $1,499" becomes "1299   1499" after these steps and trim, and its
    // first token gives 1299.0. Removal is case-sensitive and matches anywhere, and a hyphen
    // becomes a space, so "-5" parses as 5.0.
    toReturn = toReturn.replaceAll(GlobalConstants.DOLLAR, "")
      .replaceAll(GlobalConstants.FROM, "")
      .replaceAll(GlobalConstants.TO, "")
      .replaceAll(GlobalConstants.COMMA, "")
      .replaceAll(GlobalConstants.HYPHEN, GlobalConstants.SPACE).trim();
    
    String[] tokens = toReturn.split(GlobalConstants.SPACE);
    
    if (tokens.length < 1) {
      return defaultValue; 
    }
    
    toReturn = tokens[0];
    
    // Values left empty after stripping, such as a bare "$", give the marker.
    if (StringUtils.isEmpty(toReturn)) {
      return defaultValue;
    } else {
      try {
        return Double.valueOf(toReturn);
      } catch (NumberFormatException exception) {
        // Unparseable text such as "N/A" is logged and yields the marker.
        logger.info("value could not be parsed is " + value);
        logger.error(exception);
        return defaultValue;
      }
    }
  }
}
