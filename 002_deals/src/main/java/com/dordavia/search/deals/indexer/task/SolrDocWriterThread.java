/*
 * Reads its retry limit and base wait from GlobalConstants, so configuration must be loaded before
 * run; the whole list goes out in one add call per attempt.
 */
package com.dordavia.search.deals.indexer.task;

import com.dordavia.search.deals.config.GlobalConstants;

import java.util.List;

import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.common.SolrInputDocument;

/**
 * Sends one batch to Solr, retrying with waits that grow linearly, and throws when every try fails.
 */
public class SolrDocWriterThread implements Runnable {

	private static Logger logger = Logger.getLogger(SolrDocWriterThread.class.getName());

	private SolrClient solrClient;
	private List<SolrInputDocument> solrInputDocumentList;

	public SolrDocWriterThread(SolrClient solrClient, List<SolrInputDocument> solrInputDocumentList) {
		this.solrClient = solrClient;
		this.solrInputDocumentList = solrInputDocumentList;
	}

	@Override
	public void run() {
		// A null or empty list returns without contacting Solr and without throwing.
		if (solrInputDocumentList == null || solrInputDocumentList.size() == 0) {
			return;
		}
		short retryCount = 0;
		// Stops on success or after INDEX_DOCUMENT_RETRY failed attempts, then throws. A value of 0
		// makes no attempt.
		while (retryCount != GlobalConstants.INDEX_DOCUMENT_RETRY) {
			try {
				long startTime = System.currentTimeMillis();
				solrClient.add(solrInputDocumentList);
				long endTime = System.currentTimeMillis();
				logger.info("Total time it took to add " + solrInputDocumentList.size() + " docs is "
						+ (endTime - startTime) + " milli seconds");
				break;
			} catch (Throwable e) {
				// Catches Throwable, so Errors as well as exceptions are logged and retried.
				logger.error(e);
				e.printStackTrace();
				// The wait happens even after the final failed try: with RETRY_WAIT_TIME 500 and
				// three retries, it sleeps 500, 1000 and 1500 ms before throwing.
				waitForRetry(retryCount);
				retryCount++;
			}
		}
		// A setting of 0 skips the loop and throws at once, reporting 0 tries.
		if (retryCount == GlobalConstants.INDEX_DOCUMENT_RETRY) {
			throw new IllegalStateException("Cannot add " + solrInputDocumentList.size()
					+ " documents after trying " + retryCount + " times");
		}
	}

	private void waitForRetry(int retryCount) {
		if (retryCount < GlobalConstants.INDEX_DOCUMENT_RETRY) {
			try {
				logger.info("Going to retry after " + GlobalConstants.RETRY_WAIT_TIME * (retryCount + 1)
						+ " milli seconds");
				Thread.sleep(GlobalConstants.RETRY_WAIT_TIME * (retryCount + 1));
			} catch (InterruptedException e) {
				// An interrupt ends the wait early and is only logged; the retry loop carries on.
				logger.error(e);
				e.printStackTrace();
			}
		} else {
			logger.error("GIVING UP . Cannot add this list of documents after trying "
					+ GlobalConstants.RETRY_WAIT_TIME + " times");
		}
	}
}
