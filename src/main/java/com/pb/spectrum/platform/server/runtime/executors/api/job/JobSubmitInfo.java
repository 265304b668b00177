/*
 * XML reply to a job start, carrying the generated job id and number; the tests pull the id out of
 * its jobId element.
 */
package com.pb.spectrum.platform.server.runtime.executors.api.job;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class JobSubmitInfo {

	private String jobId;
	private long jobNum;

	/**
	 * JAXB needs a no-argument constructor to create instances.
	 */
	private JobSubmitInfo() {
	}

	public JobSubmitInfo(String jobId, long jobNum) {
		this.jobId = jobId;
		this.jobNum = jobNum;
	}
}
