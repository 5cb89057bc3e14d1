/*
 * Compresses a string's bytes, taken in the platform default charset, with Deflater at best
 * compression and returns the zlib-format result.
 */
package com.tencent.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

/**
 * 压缩工具类
 *
 */
public final class Compressor
{
	public static byte[] compress(String text)
	{
		byte[] input = text.getBytes();
		Deflater compresser = new Deflater();
		compresser.setLevel(Deflater.BEST_COMPRESSION);
		compresser.setInput(input);
		compresser.finish();
		ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);
		byte[] buf = new byte[1024];
		try
		{
			// finish() was already called, so deflate drains the remaining output in 1024-byte
			// chunks until finished() is true.
			while (!compresser.finished())
			{
				int len = compresser.deflate(buf);
				bos.write(buf, 0, len);
				bos.flush();
			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				bos.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		compresser.end();
		byte[] output = bos.toByteArray();
		return output;
	}
}
