/*
 * Checked error for job lookups, such as commenting on an unknown job.
 */
package com.pb.spectrum.platform.server.transaction.api.job;

public class JobTransactionException extends Exception {

	public JobTransactionException(String message) {
		super(message);
	}
}
