/*
 * Finds the roles of the caller of the current CXF request by checking the request's Basic
 * credentials against the shared account store. It is a single instance that ServerMain wires; the
 * account manager must be set before the first call.
 */
package com.g1.dcg.server.security;

import com.pb.spectrum.platform.server.config.core.account.AccountConfigurationManager;

import java.util.Collections;
import java.util.Set;

import org.apache.cxf.configuration.security.AuthorizationPolicy;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.PhaseInterceptorChain;

public class SecurityHelper
{
	private static final SecurityHelper INSTANCE = new SecurityHelper();

	private AccountConfigurationManager accountConfigurationManager;

	public static SecurityHelper getInstance()
	{
		return INSTANCE;
	}

	public void setAccountConfigurationManager(AccountConfigurationManager accountConfigurationManager)
	{
		this.accountConfigurationManager = accountConfigurationManager;
	}

	public Set<String> getLoggedInRoles()
	{
		// This is only non-null on a thread that is handling a CXF request, so the method must be
		// called from inside a request.
		Message message = PhaseInterceptorChain.getCurrentMessage();
		AuthorizationPolicy policy = message.get(AuthorizationPolicy.class);
		if (policy != null)
		{
			UserAccount account = accountConfigurationManager.getAccount(policy.getUserName());
			// An unknown user, a disabled account and a wrong password all fall through to the
			// empty set rather than an error, so callers can't tell a rejected caller from an
			// anonymous one.
			if (account != null && account.isEnabled() && account.getPassword().equals(policy.getPassword()))
			{
				return account.getRoles();
			}
		}
		return Collections.emptySet();
	}
}
