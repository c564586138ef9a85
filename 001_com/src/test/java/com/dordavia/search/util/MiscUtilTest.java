/*
 * Checks that MiscUtil.getBoolean accepts only the word true, in any letter case, and returns
 * false for other words and for null. It also checks that the JSONP annotation's queryParam can be
 * read at runtime.
 */
package com.dordavia.search.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dordavia.search.annotation.JSONP;

import org.junit.jupiter.api.Test;

class MiscUtilTest {

  /**
   * Read back by reflection below, so JSONP needs runtime retention and must be allowed on
   * methods.
   */
  @JSONP(queryParam = "cb")
  public void jsonpMethod() {
  }

  @Test
  void onlyTrueInAnyCaseIsTrueAndJsonpIsReadByReflection() throws Exception {
    assertTrue(MiscUtil.getBoolean("TRUE"));
    assertFalse(MiscUtil.getBoolean("yes"));
    assertFalse(MiscUtil.getBoolean(null));
    assertEquals("cb", getClass().getMethod("jsonpMethod").getAnnotation(JSONP.class).queryParam());
  }
}
