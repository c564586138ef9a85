/*
 * Turns on Spring's annotation-driven caching and loads every memcache-context.xml on the
 * classpath, but only when service.enableMemcache is set and not false.
 */
package com.dordavia.search.config;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;

@Configuration
@ConditionalOnProperty(prefix = "service", name = "enableMemcache")
@ImportResource("classpath*:memcache-context.xml")
@EnableCaching
public class SpringMemcacheConfiguration {
}
