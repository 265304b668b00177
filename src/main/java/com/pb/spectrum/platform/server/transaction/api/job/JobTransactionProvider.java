/*
 * Keeps every job status in memory, keyed by job id.
 */
package com.pb.spectrum.platform.server.transaction.api.job;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JobTransactionProvider {

	private final Map<String, JobStatus> jobs = new ConcurrentHashMap<>();

	public void addJob(JobStatus job) {
		// A job with the same id replaces the earlier one.
		jobs.put(job.getId(), job);
	}

	public JobStatus getJob(String jobId) throws JobTransactionException {
		// An unknown id gives null.
		return jobs.get(jobId);
	}

	public void addComment(String jobId, String comment) throws JobTransactionException {
		JobStatus job = jobs.get(jobId);
		// Unlike getJob, a missing id is an error here; the tests see its message as the body of a
		// 500 reply.
		if (job == null) {
			throw new JobTransactionException("Job " + jobId + " not found");
		}
		job.getComments().add(comment);
	}
}
