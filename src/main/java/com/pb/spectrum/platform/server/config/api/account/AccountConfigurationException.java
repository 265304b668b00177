/*
 * Checked error for a missing, empty or duplicate account name.
 */
package com.pb.spectrum.platform.server.config.api.account;

public class AccountConfigurationException extends Exception
{
	public AccountConfigurationException(String message)
	{
		super(message);
	}
}
