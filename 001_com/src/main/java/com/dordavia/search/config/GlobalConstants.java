/*
 * Two string flags, "0" and "1", kept in static fields.
 */
package com.dordavia.search.config;

/**
 * Status values shared by the VIP servlets.
 */
public class GlobalConstants {
  public static String ZERO = "0";
  public static String ONE = "1";
}
