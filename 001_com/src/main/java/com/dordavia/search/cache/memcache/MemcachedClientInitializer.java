package com.dordavia.search.cache.memcache;

import java.io.IOException;

import net.spy.memcached.AddrUtil;
import net.spy.memcached.MemcachedClient;

import org.apache.log4j.Logger;

/**
 * Purpose of this class if to created memcached client object.
 *
 */
public class MemcachedClientInitializer {

  private static volatile MemcachedClient memcachedClient;
  private static Logger logger = Logger.getLogger(MemcachedClientInitializer.class.getName());
  private static final String LOCK = "lock";

  private MemcachedClientInitializer() {}

  /**
   * Purpose of this method is to create memcached client object.
   * @param memcacheServers - list memcached servers separated by space with port(optional) ex: 127.0.0.1:11211
   * @return the shared memcached client, or null if it could not be created
   */

  public  static MemcachedClient getInstance(String memcacheServers) {

    // Returns without taking the lock once the client exists.
    if(memcachedClient != null) {
      return memcachedClient;
    }

    // Checking again inside the lock means only one thread creates the client.
    synchronized (LOCK) {
      //check again to avoid multiple thread condition
      if(memcachedClient != null) {
        return memcachedClient;
      }
      try {
        // On IOException the field stays null, so this call returns null and the next call tries
        // to create the client again.
        memcachedClient = new MemcachedClient(AddrUtil.getAddresses(memcacheServers));
      } catch (IOException e) {
        e.printStackTrace();
        logger.error(e);
      }
      return memcachedClient;
    }
  }
}
