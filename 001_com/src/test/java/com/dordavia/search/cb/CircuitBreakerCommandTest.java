/*
 * Checks that a command from CircuitBreakerCommand's builder returns the run value when run
 * succeeds. When run throws, it returns the fallback value, and the test covers both execute and
 * queue.
 */
package com.dordavia.search.cb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.netflix.hystrix.HystrixCommand;
import com.netflix.hystrix.HystrixCommandGroupKey;

import org.junit.jupiter.api.Test;

class CircuitBreakerCommandTest {

  /**
   * Only a group key is set, so Hystrix's default timeout and breaker settings apply.
   */
  private final HystrixCommand.Setter setter =
      HystrixCommand.Setter.withGroupKey(HystrixCommandGroupKey.Factory.asKey("test"));

  @Test
  void runValueOrFallbackValue() throws Exception {
    assertEquals("run", new CircuitBreakerCommand.Builder<String>(setter)
        .run(() -> "run").fallback(() -> "fallback").build().execute());
    assertEquals("fallback", new CircuitBreakerCommand.Builder<String>(setter)
        .run(() -> { throw new IllegalStateException("down"); }).fallback(() -> "fallback").build().queue().get());
  }
}
