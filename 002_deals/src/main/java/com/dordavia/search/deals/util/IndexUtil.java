/*
 * Batches Solr input documents in a per-instance buffer and passes each batch to a
 * SolrDocWriterThread for the destination client, keeping a process-wide count; the no-argument
 * method writes whatever remains buffered.
 */
package com.dordavia.search.deals.util;

import com.dordavia.search.deals.indexer.task.SolrDocWriterThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.common.SolrInputDocument;

public class IndexUtil {
	
	private static Logger logger = Logger.getLogger(IndexUtil.class.getName());
	private SolrClient solrClientDestination;
	/**
	 * Static, so the running total spans every instance.
	 */
	private static AtomicLong totalDocumentsIndexed = new AtomicLong(0);
    
	private List<SolrInputDocument> solrInputDocumentList = new ArrayList<SolrInputDocument>();	
	
	public IndexUtil(SolrClient solrClientDestination) {
		this.solrClientDestination = solrClientDestination;
	}
	
	/**
	 * Sends the current buffer but leaves it in place.
	 */
	public void addDocsToSolr(){		
		addDocsToSolr(solrInputDocumentList);		
	}
	
	// Buffers the document; once the buffer holds at least size documents it is written out first.
	public void addDocsToSolr(SolrInputDocument solrInputDocument, int size) {
		// With size 2, the third call writes the first two, then buffers the third.
		if(solrInputDocumentList.size()>=size){
			addDocsToSolr(solrInputDocumentList);
			solrInputDocumentList = new ArrayList<SolrInputDocument>();
		}	
		solrInputDocumentList.add(solrInputDocument);		
	}
	
	public void addDocsToSolr(List<SolrInputDocument> solrInputDocumentList){
		new SolrDocWriterThread(solrClientDestination, solrInputDocumentList).run();
		// Counted only after run returns, using the batch size.
		totalDocumentsIndexed.addAndGet(solrInputDocumentList.size());
		logger.info("Total docs indexed so far "+totalDocumentsIndexed.longValue());
		
	}

}
