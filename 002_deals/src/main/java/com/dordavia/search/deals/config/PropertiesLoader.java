/*
 * Keeps two property sets and answers lookups from the config file first, then from a base file
 * expected in the same directory. Loading sets BASE_CONFIG_PATH, reads the base file, then the
 * config file, and then runs GlobalConstants.init, so lookups inside init already see both sets.
 */
package com.dordavia.search.deals.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

public class PropertiesLoader {
  private static Properties baseProperties = new Properties();
  private static Properties overrideProperties = new Properties();
 
  public static void load(Properties properties, String fileName) {
    InputStream input = null;

		try {
			input = new FileInputStream(fileName);
			properties.load(input);
		} catch (IOException ex) {
			// A missing or unreadable file is only printed; loading continues with whatever this
			// set already holds.
			ex.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}  
  }

  public static String getProperty(String key) {
    String property = overrideProperties.getProperty(key);
    // An empty override value counts as absent and falls back to the base file.
    if (StringUtils.isNotEmpty(property)) {
      return property;
    }
    return baseProperties.getProperty(key); 
  }

  public static void load(String fileName) {
    GlobalConstants.BASE_CONFIG_PATH = Paths.get(fileName).toAbsolutePath().getParent() + File.separator;
    load(baseProperties, GlobalConstants.BASE_CONFIG_PATH + GlobalConstants.BASE_CONFIG_FILE_NAME);
    load(overrideProperties, fileName);
    GlobalConstants.init();
  }
  
  public static Properties getBaseProperties() {
    return baseProperties;
  }

  public static Properties getOverrideProperties() {
    return overrideProperties;
  }
  
  
  public static void main(String ... args) {
    load("Deals_Indexing_BASE.properties");
    System.out.println(getBaseProperties().getProperty("COLLECTION_DESTINATION"));
  }
  
}
