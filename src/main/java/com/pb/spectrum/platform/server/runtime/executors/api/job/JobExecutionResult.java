/*
 * A job's result, marshalled to XML by field. It has setters only; JAXB reads the fields, so
 * element names follow field names such as comments and reportInfo.
 */
package com.pb.spectrum.platform.server.runtime.executors.api.job;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class JobExecutionResult {

	private long jobNum;
	private Date started;
	private Date finished;
	private long recordsFailed;
	private long recordsMalformed;
	private long recordsSucceeded;
	/**
	 * Each list entry becomes its own repeated element; the tests expect one comment per element.
	 */
	private List<String> comments;
	/**
	 * The tests expect a report entry in the form id,format, for example r1,pdf.
	 */
	private List<String> reportInfo;

	public void setJobNum(long jobNum) {
		this.jobNum = jobNum;
	}

	public void setStarted(Date started) {
		this.started = started;
	}

	public void setFinished(Date finished) {
		this.finished = finished;
	}

	public void setRecordsFailed(long recordsFailed) {
		this.recordsFailed = recordsFailed;
	}

	public void setRecordsMalformed(long recordsMalformed) {
		this.recordsMalformed = recordsMalformed;
	}

	public void setRecordsSucceeded(long recordsSucceeded) {
		this.recordsSucceeded = recordsSucceeded;
	}

	public void setComments(List<String> comments) {
		this.comments = comments;
	}

	public void setReportInfo(List<String> reportInfo) {
		this.reportInfo = reportInfo;
	}
}
