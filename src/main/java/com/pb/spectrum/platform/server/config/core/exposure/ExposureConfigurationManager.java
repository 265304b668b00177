/*
 * Looks up exposed entities by type and name in a thread-safe map.
 */
package com.pb.spectrum.platform.server.config.core.exposure;

import com.pb.spectrum.platform.server.config.api.flow.EntityType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExposureConfigurationManager {

	private final Map<List<Object>, Object> exposedEntities = new ConcurrentHashMap<>();

	public void expose(String name, EntityType type, Object entity) {
		// Exposing the same type and name again replaces the entity; an unknown pair gives null
		// from getExposedEntity.
		exposedEntities.put(List.of(type, name), entity);
	}

	public Object getExposedEntity(String name, EntityType type) {
		return exposedEntities.get(List.of(type, name));
	}
}
