/*
 * Holds the accepted entity type names and, per subject, the default permission mask for each
 * type.
 */
package com.pb.spectrum.platform.server.config.core.acl;

import com.pb.spectrum.platform.server.config.api.flow.EntityType;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

public class AclConfigurationManager
{
	/**
	 * Built once from the EntityType constant names, so the accepted strings are exactly those
	 * names and matching is case-sensitive.
	 */
	private final Map<String, EntityType> types = Arrays.stream(EntityType.values()).collect(Collectors.toMap(EntityType::name, Function.identity()));
	private final Map<List<Object>, Map<String, Integer>> sidDefaults = new ConcurrentHashMap<>();

	public Map<String, EntityType> getTypes()
	{
		return types;
	}

	public void setSidDefaults(String sid, boolean user, Map<String, Integer> defaults)
	{
		// Stores the caller's map as given, so later changes to it show through, and a second call
		// for the same subject replaces the first.
		sidDefaults.put(List.of(sid, user), defaults);
	}

	public Map<String, Integer> getSidDefaults(String sid, boolean user)
	{
		// An unknown subject gives an empty immutable map, so a lookup on it gives null instead of
		// failing.
		return sidDefaults.getOrDefault(List.of(sid, user), Map.of());
	}
}
