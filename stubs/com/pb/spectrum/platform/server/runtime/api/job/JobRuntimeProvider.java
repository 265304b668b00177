/*
 * Registers each submitted job under a random UUID and the next number from 1, ignoring all three
 * arguments.
 */
package com.pb.spectrum.platform.server.runtime.api.job;

import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.runtime.executors.api.job.JobOptions;
import com.pb.spectrum.platform.server.runtime.executors.api.job.JobSubmitInfo;
import com.pb.spectrum.platform.server.transaction.api.job.JobStatus;
import com.pb.spectrum.platform.server.transaction.api.job.JobTransactionProvider;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the dataflow engine: a job has no stages to run, so it finishes at once.
 */
public class JobRuntimeProvider {

	private final AtomicLong jobNumbers = new AtomicLong();
	private JobTransactionProvider jobTransactionProvider;

	public void setJobTransactionProvider(JobTransactionProvider jobTransactionProvider) {
		this.jobTransactionProvider = jobTransactionProvider;
	}

	public JobSubmitInfo submitJobDataflow(DataflowVersionDefinition dataflow, JobOptions options, boolean exposed) {
		JobStatus job = new JobStatus(UUID.randomUUID().toString(), jobNumbers.incrementAndGet(), "succeeded", new Date(), new Date());
		jobTransactionProvider.addJob(job);
		return new JobSubmitInfo(job.getId(), job.getNum());
	}
}
