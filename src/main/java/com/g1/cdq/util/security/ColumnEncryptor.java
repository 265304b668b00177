/*
 * Encrypts strings with AES-GCM under one 128-bit key, which is filled from SecureRandom when the
 * class loads and shared through a single instance; encrypt returns Base64 text.
 */
package com.g1.cdq.util.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ColumnEncryptor
{
	private static final ColumnEncryptor INSTANCE = new ColumnEncryptor();

	private final byte[] key = new byte[16];

	private ColumnEncryptor()
	{
		new SecureRandom().nextBytes(key);
	}

	public static ColumnEncryptor getInstance()
	{
		return INSTANCE;
	}

	// AES-GCM: the IV, then the cipher text
	public String encrypt(String value)
	{
		try
		{
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			// The IV and the cipher text (doFinal appends the GCM tag) are Base64-encoded
			// separately and joined with no separator. With a 12-byte IV, the first part is always
			// 16 characters with no padding, which is how a reader would split the two.
			return Base64.getEncoder().encodeToString(cipher.getIV()) + Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
