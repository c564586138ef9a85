/*
 * A Spring bean holding the service's spring.application.name, which Spring injects at startup.
 */
package com.dordavia.search.config;

import javax.inject.Named;

import org.springframework.beans.factory.annotation.Value;

/**
 * This service as discovery knows it; /whoami returns it as JSON.
 */
@Named
public class MySelf {

  /**
   * The text after the colon is the default, so an unset property gives spring.
   */
  @Value("${spring.application.name:spring}")
  String springApplicationName;

  public String getSpringApplicationName() {
    return springApplicationName;
  }
}
