/*
 * Immutable pair of a report id and an output format.
 */
package com.pb.spectrum.platform.server.transaction.api.report;

public class ReportDescriptor {

	private final String id;
	private final String outputFormat;

	public ReportDescriptor(String id, String outputFormat) {
		this.id = id;
		this.outputFormat = outputFormat;
	}

	public String getId() {
		return id;
	}

	public String getOutputFormat() {
		return outputFormat;
	}
}
