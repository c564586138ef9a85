/*
 * Mutable static settings shared across the indexer: fixed text tokens used for parsing and
 * naming, plus values filled from the loaded properties. Fields read from configuration stay zero
 * or null, or keep their built-in defaults, until init runs. PropertiesLoader.load triggers init
 * after both property files are read, so readers of these fields must run after that load.
 */
package com.dordavia.search.deals.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GlobalConstants {
  public static String BASE_CONFIG_FILE_NAME = "Deals_Indexing_BASE.properties";
  public static String BASE_CONFIG_PATH;
  public static final String TO = "To";
  public static final String FROM = "From";
  /**
   * Escaped because it is passed to replaceAll as a regular expression, where a bare dollar would
   * match only the end of the input.
   */
  public static final String DOLLAR = "\\$";
  public static String PIPE = "|";
  public static String A_CIRCUMFLEX = String.valueOf(Character.toChars(194));
  public static String DOUBLE_QUOTE = "\"";
  public static String COMMA = ",";
  public static String SPACE = " ";
  public static String ZERO = "0";
  public static String ONE = "1";
  public static String UNDERSCORE = "_";
  public static String HYPHEN = "-";
  public static String PERCENT = "%";
  public static String NULL = "null";
  /**
   * Holds a system property key, not the separator text itself.
   */
  public static String LINE_SEPARATOR = "line.separator";
  public static String QUERY_TOKEN = "QUERY_TOKEN";
  public static String AMPERSAND = "&";
  public static short INDEX_DOCUMENT_RETRY;
  public static short RETRY_WAIT_TIME;
  public static String ZK_ENSEMBLE_DESTINATION;
  public static String COLLECTION_DESTINATION;
  public static int ZK_TIMEOUT_SOURCE;
  public static int ZK_TIMEOUT_DESTINATION;
  
  public static String ID = "id";
  public static String TYPE = "type";
  public static String PRICE = "price";
  public static String TRUE = "true";
  public static String PRODUCTS = "products";
  
  public static int THREAD_POOL_SIZE;
  public static int SOLR_DOCUMENT_SIZE;
  public static Set<String> DOUBLE_FIELDS;
  
  public static void init() {
    ZK_ENSEMBLE_DESTINATION = PropertiesLoader.getProperty("ZK_ENSEMBLE_DESTINATION");
    COLLECTION_DESTINATION = PropertiesLoader.getProperty("COLLECTION_DESTINATION");
    // A missing or non-numeric value makes these parse calls throw NumberFormatException, which
    // ends init and leaves the later fields unset.
    ZK_TIMEOUT_SOURCE = Integer.parseInt(PropertiesLoader.getProperty("ZK_TIMEOUT_SOURCE"));
    ZK_TIMEOUT_DESTINATION = Integer.parseInt(PropertiesLoader.getProperty("ZK_TIMEOUT_DESTINATION"));
    RETRY_WAIT_TIME = Short.parseShort(PropertiesLoader.getProperty("RETRY_WAIT_TIME"));
    INDEX_DOCUMENT_RETRY = Short.parseShort(PropertiesLoader.getProperty("INDEX_DOCUMENT_RETRY"));
    
    // These overwrite the built-in defaults, so a key absent from both files leaves the field null
    // rather than the default.
    ID = PropertiesLoader.getProperty("ID");
    TYPE = PropertiesLoader.getProperty("TYPE");
    PRICE = PropertiesLoader.getProperty("PRICE");
    THREAD_POOL_SIZE = Integer.parseInt(PropertiesLoader.getProperty("THREAD_POOL_SIZE"));
    SOLR_DOCUMENT_SIZE = Integer.parseInt(PropertiesLoader.getProperty("SOLR_DOCUMENT_SIZE"));
    PRODUCTS = PropertiesLoader.getProperty("PRODUCTS");
    
    initExtended();
  }

  private static void initExtended() {
    // Splits on commas without trimming, so "price, sale" yields a field named " sale" with a
    // leading space; a missing key makes split throw NullPointerException.
    DOUBLE_FIELDS = new HashSet<String>(Arrays.asList(PropertiesLoader.getProperty("DOUBLE_FIELDS").split(COMMA)));
  }
}
