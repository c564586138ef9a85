/*
 * Base for indexers whose constructor loads the given config file, filling GlobalConstants before
 * any subclass constructor body reads it, and creates a Gson instance.
 */
package com.dordavia.search.deals.indexer;

import com.google.gson.Gson;
import com.dordavia.search.deals.config.PropertiesLoader;

import org.apache.log4j.Logger;

public abstract class IndexServiceBase {
  private static Logger logger = Logger.getLogger(IndexServiceBase.class .getName());
  
  private long startTime = System.currentTimeMillis();
  private long endTime;
  protected Gson gson;
  
  public IndexServiceBase(String configFile) {
	  PropertiesLoader.load(configFile);
	  gson = new Gson();
  }
}
