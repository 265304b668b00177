/*
 * Keeps permission masks per subject and entity, where a subject is an id plus a flag that tells
 * users from roles. Lookups fall back to the per-type defaults in AclConfigurationManager. Every
 * call first checks the entity type against that manager's types, so the manager must be set
 * before any use.
 */
package com.pb.spectrum.api.security;

import com.pb.spectrum.platform.server.config.core.acl.AclConfigurationManager;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProductAclManager
{
	/**
	 * The outer key is the pair (sid, user) and the inner key is (type, identifier). List.of
	 * compares by value, so the fresh lists built on each call find the same entry, and a null
	 * element throws NullPointerException.
	 */
	private final Map<List<Object>, Map<List<String>, Integer>> masks = new ConcurrentHashMap<>();
	private AclConfigurationManager aclConfigurationManager;

	public void setAclConfigurationManager(AclConfigurationManager aclConfigurationManager)
	{
		this.aclConfigurationManager = aclConfigurationManager;
	}

	public void setPermissions(String sid, boolean user, String type, String identifier, int mask) throws ProductSecurityException
	{
		checkType(type);
		// Adds or overwrites one entry and leaves the subject's other entries as they are.
		masks.computeIfAbsent(List.of(sid, user), k -> new ConcurrentHashMap<>()).put(List.of(type, identifier), mask);
	}

	public void setPermissions(String sid, boolean user, Collection<Ace> aces) throws ProductSecurityException
	{
		Map<List<String>, Integer> entries = new ConcurrentHashMap<>();
		for (Ace ace : aces)
		{
			checkType(ace.entityType);
			entries.put(List.of(ace.entityType, ace.entityId), ace.permissionMask);
		}
		// Replaces the subject's whole map, so entries missing from aces are dropped. Every type
		// is checked before this put, so one unknown type leaves the old entries untouched.
		masks.put(List.of(sid, user), entries);
	}

	public int getPermissions(String sid, boolean user, String type, String identifier) throws ProductSecurityException
	{
		checkType(type);
		// An explicit entry wins even when it is 0. Only a missing entry uses the subject's
		// default for the type, and with neither the result is 0. For example, a role whose
		// default for Dataflow is 17 gets 17 for any id that has no entry.
		Integer mask = masks.getOrDefault(List.of(sid, user), Map.of()).get(List.of(type, identifier));
		if (mask == null)
		{
			mask = aclConfigurationManager.getSidDefaults(sid, user).get(type);
		}
		return mask == null ? 0 : mask;
	}

	private void checkType(String type) throws ProductSecurityException
	{
		if (!aclConfigurationManager.getTypes().containsKey(type))
		{
			throw new ProductSecurityException("Unknown entity type: " + type);
		}
	}
}
