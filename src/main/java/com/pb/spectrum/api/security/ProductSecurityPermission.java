/*
 * Maps each permission to one bit and converts between arrays of permissions and integer masks.
 */
package com.pb.spectrum.api.security;

import java.util.Arrays;

public enum ProductSecurityPermission
{
	READ(1), MODIFY(2), CREATE(4), DELETE(8), EXECUTE(16);

	private final int bit;

	ProductSecurityPermission(int bit)
	{
		this.bit = bit;
	}

	public static int convert(ProductSecurityPermission[] permissions)
	{
		int mask = 0;
		for (ProductSecurityPermission permission : permissions)
		{
			// OR-ing the bits means duplicates don't change the mask and an empty array gives 0;
			// for example, READ and EXECUTE give 1 | 16 = 17.
			mask |= permission.bit;
		}
		return mask;
	}

	public static ProductSecurityPermission[] convert(int mask)
	{
		// Keeps declaration order and ignores bits above 16, so 17 gives [READ, EXECUTE] and 32
		// gives an empty array.
		return Arrays.stream(values()).filter(p -> (mask & p.bit) != 0).toArray(ProductSecurityPermission[]::new);
	}
}
