/*
 * Returns the 16-byte MD5 digest of the input, or null when any exception occurs.
 */
package com.tencent.util;

import java.security.MessageDigest;

/**
 * MD5处理工具类
 *
 */
public final class Md5Util
{
	public static byte[] md5(byte[] input)
	{
		byte[] result = null;
		try
		{
			MessageDigest md = java.security.MessageDigest.getInstance("MD5");
			md.update(input);
			result = md.digest();
		}
		catch (Exception e)
		{
		}
		return result;
	}
}
