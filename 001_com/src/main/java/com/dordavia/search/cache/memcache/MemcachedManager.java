/*
 * Wraps a spymemcached client that the caller builds and shuts down through shutdown. A missing
 * key gives null, and a stored value that is not a String fails the cast in get.
 */
package com.dordavia.search.cache.memcache;

import net.spy.memcached.MemcachedClient;

/**
 * Reads and removes string values on the memcached servers of the given client.
 */
public class MemcachedManager {

  private MemcachedClient memcachedClient;

  public MemcachedManager(MemcachedClient memcachedClient) {
    this.memcachedClient = memcachedClient;
  }

  public String get(String key) {
    return (String) memcachedClient.get(key);
  }

  public void remove(String key) {
    memcachedClient.delete(key);
  }

  public void shutdown() {
    memcachedClient.shutdown();
  }
}
