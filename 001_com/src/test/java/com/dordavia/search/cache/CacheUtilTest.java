/*
 * Round-trips a value through a real memcached. It writes the value with a raw client, then reads
 * and deletes it through the manager that CacheUtil builds. Finally it checks that a disabled
 * cache yields CacheUtil's shared dummy manager.
 */
package com.dordavia.search.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dordavia.search.cache.memcache.MemcachedManager;
import com.dordavia.search.cache.util.CacheUtil;

import net.spy.memcached.AddrUtil;
import net.spy.memcached.MemcachedClient;

import org.junit.jupiter.api.Test;

/** Needs memcached on 127.0.0.1:11211 (.ci/run starts it). */
class CacheUtilTest {

  @Test
  void getAndRemoveOnRealMemcached() throws Exception {
    MemcachedClient client = new MemcachedClient(AddrUtil.getAddresses("127.0.0.1:11211"));
    // Waiting on the set future makes sure the value is stored before the manager reads it. The 60
    // is the expiry in seconds.
    client.set("cache-util-test", 60, "deal").get();
    MemcachedManager manager = CacheUtil.getMemcachedManager(true, "127.0.0.1:11211");

    assertEquals("deal", manager.get("cache-util-test"));
    manager.remove("cache-util-test");
    assertNull(manager.get("cache-util-test"));
    client.shutdown();

    // assertSame proves that the flag false returns the same dummy instance each time rather than
    // a new one.
    assertSame(CacheUtil.dummyMemcachedManager, CacheUtil.getMemcachedManager(false, "127.0.0.1:11211"));
  }
}
