/*
 * Hands out a MemcachedManager: with caching enabled, one shared manager built lazily on the
 * client from MemcachedClientInitializer; with caching disabled, a stub whose get, remove and
 * shutdown do nothing.
 */
package com.dordavia.search.cache.util;

import com.dordavia.search.cache.memcache.MemcachedClientInitializer;
import com.dordavia.search.cache.memcache.MemcachedManager;

import org.apache.log4j.Logger;

public class CacheUtil {

  public static MemcachedManager memcachedManager;
  /**
   * Stub built on a null client; its get returns null, so every lookup reads as a miss.
   */
  public static MemcachedManager dummyMemcachedManager = new MemcachedManager(null) {
    @Override
    public void remove(String key) {
      return;
    }

    @Override
    public String get(String key) {
      return null;
    }

    @Override
    public void shutdown() {
      return;
    }
  };

  private static Logger logger = Logger.getLogger(CacheUtil.class.getName());

  public static MemcachedManager getMemcachedManager(boolean enableCache, String servers) {
    if(enableCache) {
      if (memcachedManager != null) {
        return memcachedManager;
      }

      memcachedManager = new MemcachedManager(MemcachedClientInitializer.getInstance(servers));

      return memcachedManager;
    } else {
      return dummyMemcachedManager;
    }
  }
}
