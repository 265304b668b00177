/*
 * Checked error for an unknown entity type in permission calls.
 */
package com.pb.spectrum.api.security;

public class ProductSecurityException extends Exception
{
	public ProductSecurityException(String message)
	{
		super(message);
	}
}
