/*
 * Contract for indexing the contents of one named input file.
 */
package com.dordavia.search.deals.indexer;

public interface IndexFile {
  public void indexFile(String fileName);
}
