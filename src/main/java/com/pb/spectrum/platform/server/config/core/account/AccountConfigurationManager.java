/*
 * Stores accounts in memory, keyed by name. Add, update and remove each use one atomic map call
 * and report a clash or a miss with AccountConfigurationException. The tests see that exception's
 * message as the SOAP fault text.
 */
package com.pb.spectrum.platform.server.config.core.account;

import com.g1.dcg.server.security.UserAccount;
import com.pb.spectrum.platform.server.config.api.account.AccountConfigurationException;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountConfigurationManager
{
	private final Map<String, UserAccount> accounts = new ConcurrentHashMap<>();

	public Collection<UserAccount> getAccounts()
	{
		// Returns the live values view, not a copy, so later adds and removes show through it.
		return accounts.values();
	}

	public UserAccount getAccount(String name)
	{
		// An unknown name gives null; a null name throws NullPointerException, because
		// ConcurrentHashMap refuses null keys.
		return accounts.get(name);
	}

	public void addAccount(UserAccount account) throws AccountConfigurationException
	{
		// A null or empty name is refused here, before putIfAbsent would be given a null key.
		if (account.getName() == null || account.getName().isEmpty())
		{
			throw new AccountConfigurationException("Account name is empty");
		}
		// putIfAbsent makes the check and the insert one step, so of two concurrent adds under one
		// name, exactly one succeeds.
		if (accounts.putIfAbsent(account.getName(), account) != null)
		{
			throw new AccountConfigurationException("Account " + account.getName() + " already exists");
		}
	}

	public void updateAccount(UserAccount account) throws AccountConfigurationException
	{
		// replace only acts when the name already exists, and it swaps in the whole account,
		// including its password and roles.
		if (accounts.replace(account.getName(), account) == null)
		{
			throw new AccountConfigurationException("Account " + account.getName() + " not found");
		}
	}

	public void removeAccount(String name) throws AccountConfigurationException
	{
		if (accounts.remove(name) == null)
		{
			throw new AccountConfigurationException("Account " + name + " not found");
		}
	}
}
