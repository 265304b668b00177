/*
 * One job's record: id, number, status and times are fixed at construction, alongside record
 * counters and a thread-safe comment list. Instances are kept by JobTransactionProvider.
 */
package com.pb.spectrum.platform.server.transaction.api.job;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JobStatus {

	private final String id;
	private final long num;
	private final String status;
	private final Date started;
	private final Date finished;
	private long recordsFailed;
	private long recordsMalformed;
	private long recordsSucceeded;
	/**
	 * A copy-on-write list lets comments be added while another thread reads it. The getter
	 * returns this list itself, so callers add to it directly.
	 */
	private final List<String> comments = new CopyOnWriteArrayList<>();

	public JobStatus(String id, long num, String status, Date started, Date finished) {
		this.id = id;
		this.num = num;
		this.status = status;
		this.started = started;
		this.finished = finished;
	}

	public String getId() {
		return id;
	}

	public long getNum() {
		return num;
	}

	public String getStatus() {
		return status;
	}

	public Date getStarted() {
		return started;
	}

	public Date getFinished() {
		return finished;
	}

	public long getRecordsFailed() {
		return recordsFailed;
	}

	public long getRecordsMalformed() {
		return recordsMalformed;
	}

	public long getRecordsSucceeded() {
		return recordsSucceeded;
	}

	public List<String> getComments() {
		return comments;
	}
}
