/*
 * Reads a whole file into a string, decoding its bytes as UTF-8; a relative name is resolved
 * against the working directory.
 */
package com.dordavia.search.deals.helper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class JsonFileLoader {

  /**
   * Returns the whole file, or null when it cannot be read; the IO failure is printed and
   * swallowed.
   */
  public static String loadFile(String fileName) {
    try {
      // Loads the full file into memory in one read.
      return new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8);
    } catch (IOException ex) {
      ex.printStackTrace();
      return null;
    }
  }
}
