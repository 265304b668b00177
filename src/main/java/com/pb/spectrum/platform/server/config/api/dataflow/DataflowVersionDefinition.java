/*
 * Wraps a dataflow name and is stored as the exposed entity for it.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

public class DataflowVersionDefinition {

	private final String name;

	public DataflowVersionDefinition(String name) {
		this.name = name;
	}
}
