/*
 * Lists every role that any stored account holds; it reads the shared AccountConfigurationManager,
 * which must be set first.
 */
package com.pb.spectrum.api.security;

import com.pb.spectrum.platform.server.config.core.account.AccountConfigurationManager;

import java.util.Collection;
import java.util.stream.Collectors;

public class ProductSecurityManager
{
	private AccountConfigurationManager accountConfigurationManager;

	public void setAccountConfigurationManager(AccountConfigurationManager accountConfigurationManager)
	{
		this.accountConfigurationManager = accountConfigurationManager;
	}

	public Collection<String> listRoles()
	{
		// Collecting into a Set means a role held by several accounts appears once, and no
		// accounts gives an empty result.
		return accountConfigurationManager
					.getAccounts()
					.stream()
					.flatMap(account -> account.getRoles().stream())
					.collect(Collectors.toSet());
	}
}
