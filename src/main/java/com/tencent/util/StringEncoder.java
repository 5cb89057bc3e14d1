package com.tencent.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Wire encoding of the text fields the server sends and receives: Base64 over UTF-8. null stays
 * null.
 */
public final class StringEncoder
{
	public static String encode(String text)
	{
		if (text == null)
		{
			return null;
		}
		try
		{
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public static String decode(String text)
	{
		if (text == null)
		{
			return null;
		}
		try
		{
			return new String(decodeToBytes(text), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public static byte[] decodeToBytes(String text)
	{
		return Base64.decode(text, Base64.DEFAULT);
	}
}
