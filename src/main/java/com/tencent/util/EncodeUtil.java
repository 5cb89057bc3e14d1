package com.tencent.util;

/**
 * Text form of binary data such as the password digest: two lower-case hex digits per byte.
 */
public final class EncodeUtil
{
	public static String encode(byte[] data)
	{
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (int i = 0; i < data.length; i++)
		{
			sb.append(Character.forDigit((data[i] >> 4) & 0xf, 16));
			sb.append(Character.forDigit(data[i] & 0xf, 16));
		}
		return sb.toString();
	}
}
