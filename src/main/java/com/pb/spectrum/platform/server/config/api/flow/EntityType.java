/*
 * The entity kinds; their constant names are the accepted type strings.
 */
package com.pb.spectrum.platform.server.config.api.flow;

public enum EntityType {
	Dataflow
}
