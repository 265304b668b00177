/*
 * The account type stored by AccountConfigurationManager; it only passes every field to
 * ServiceUserAccount, whose getters the security classes read.
 */
package com.g1.dcg.server.security;

import com.pb.spectrum.platform.server.config.core.ws.productapi.ServiceUserAccount;

import java.util.Set;

public class UserAccount extends ServiceUserAccount
{
	public UserAccount(String name, String password, String description, String emailAddress, boolean enabled, Set<String> roles)
	{
		super(name, password, description, emailAddress, enabled, roles);
	}
}
