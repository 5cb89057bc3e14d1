/*
 * Loads bitmaps from URLs, files and raw resources, keeps a file cache of downloaded images, and
 * offers stream, HTTP and storage helpers. Every image load ends in decodeStream, which reads a
 * whole stream into memory before decoding. Network reads go through openUrlStream, which returns
 * null rather than throwing when the connection fails. loadCachedBitmap ties these together: cache
 * file first, then repeated downloads, then a PNG write-back. Most failures are printed and turned
 * into a null result.
 */
package com.tencent.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.component.DialogHelper;
import com.tencent.component.ToastUtil;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URLConnection;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 图片加载与缓存工具类
 */
public final class ImageLoader
{
	/**
	 * Used when cache files are written; PNG is lossless, so the encoder ignores the quality
	 * value.
	 */
	private static int compressQuality = 100;
	private static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

	/**
	 * load a bitmap from given url
	 * @param url: the bitmap file's url
	 * @return
	 */
	public static Bitmap loadBitmap(String url)
	{
		Bitmap bitmap = null;
		// Up to 10 attempts. A null stream or an IOException leads to a retry, but once a stream
		// opens the loop stops, even if decoding gave null.
		for (int i = 0; i < 10; i++)
		{
			InputStream inputStream = null;
			try
			{
				inputStream = openUrlStream(url);
				if (inputStream == null)
				{
					continue;
				}
				bitmap = decodeStream(inputStream);
				inputStream.close();
				break;
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * @param url
	 *            :the url of the image
	 * @param path
	 *            :the where the image saved
	 * @param context
	 * @param defaultResId
	 *            :id of default image, it will be used when the given url
	 *            is empty
	 * @return
	 */
	public static Bitmap loadCachedBitmap(String url, String path, Context context, int defaultResId)
	{
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(url))
		{
			// cached stays true only when the image directory exists; otherwise a downloaded
			// bitmap is returned without being written to disk.
			boolean cached = true;
			boolean isExist = fileExists(PathUtil.getImagePath());
			if (isExist)
			{
				bitmap = decodeFile(path);
				if (bitmap != null)
				{
					return bitmap;
				}
			}
			else
			{
				cached = false;
			}
			// i runs from 0 to 10 inclusive, so there are up to 11 download attempts, stopping at
			// the first bitmap that decodes.
			for (int i = 0; i <= 10; i++)
			{
				InputStream inputStream = null;
				try
				{
					inputStream = openUrlStream(url);
					if (inputStream != null)
					{
						bitmap = decodeStream(inputStream);
						inputStream.close();
					}
					if (bitmap != null)
					{
						break;
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}

			if (bitmap != null && cached)
			{
				File cacheFile = new File(path);
				try
				{
					// Any failure while writing the cache file is printed and ignored; the
					// downloaded bitmap is still returned.
					cacheFile.createNewFile();
					FileOutputStream fos = new FileOutputStream(path);
					bitmap.compress(compressFormat, compressQuality, fos);
					fos.close();
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		}
		else
		{
			// For an empty URL, a nonzero defaultResId is decoded from the raw resource, while 0
			// yields null.
			if (defaultResId != 0)
			{
				InputStream stream = context.getResources().openRawResource(defaultResId);
				bitmap = decodeStream(stream);
				try
				{
					stream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	public static void showCacheDialog(Context context, String path, String message, String unit)
	{
		File file = new File(path);
		if (!file.exists())
		{
			ToastUtil.show(context, message);
		}
		else
		{
			// An existing but empty directory gets the same toast as a missing one. Otherwise the
			// dialog shows the file count followed by unit, and a choice deletes every listed
			// file.
			File[] files = file.listFiles();
			if (files.length == 0)
			{
				ToastUtil.show(context, message);
			}
			else
			{
				String msg = "共缓存" + files.length + unit;
				ClearCacheListener listener = new ClearCacheListener(files);
				DialogHelper.showChoiceDialog(context,
						PathUtil.getResourceText(R.string.dialog_title), msg, 1, listener);
			}
		}
	}

	/**
	 * Determines whether a SD card is mounted or not.
	 * @return
	 */
	public static boolean isSdCardMounted()
	{
		String status = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(status))
		{
			return false;
		}
		// Being mounted is not enough: the external storage root must also be writable.
		if (!Environment.getExternalStorageDirectory().canWrite())
		{
			return false;
		}
		return true;
	}

	public static byte[] readAllBytes(InputStream is) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (;;)
		{
			// Reads one byte per call until end of stream; the caller keeps the stream and must
			// close it.
			int data = is.read();
			if (data == -1)
			{
				break;
			}
			baos.write(data);
		}
		byte[] bytes = baos.toByteArray();
		baos.close();
		return bytes;
	}

	public static String readText(InputStream is) throws IOException
	{
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		for (;;)
		{
			String line = br.readLine();
			if (line == null)
			{
				break;
			}
			// A newline follows every line, including the last, so non-empty text always ends with
			// a newline.
			sb.append(line + "\n");
		}
		return sb.toString();
	}

	public static String httpGet(String url)
	{
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try
		{
			HttpGet get = new HttpGet(url);
			HttpResponse response = httpClient.execute(get);
			Header[] allHeaders = response.getAllHeaders();
			HashMap<String, String> headers = new HashMap<String, String>();
			for (int i = 0; i < allHeaders.length; i++)
			{
				headers.put(allHeaders[i].getName(), allHeaders[i].getValue());
			}
			// The body's lines are joined with no separator, so line breaks are lost. Any
			// exception yields null, and the finally block shuts the client's connections down
			// either way.
			InputStream is = response.getEntity().getContent();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			StringBuffer buf = new StringBuffer("");
			for (;;)
			{
				String line = br.readLine();
				if (line == null)
				{
					break;
				}
				buf.append(line);
			}
			is.close();
			return buf.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}

	private static Bitmap decodeStream(InputStream is)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap bitmap = null;
		try
		{
			byte[] buf = new byte[1024];
			int read = 0;
			// The whole stream is buffered before decoding, so memory use grows with image size;
			// the stream is not closed here.
			while ((read = is.read(buf, 0, 1024)) != -1)
			{
				baos.write(buf, 0, read);
				baos.flush();
			}
			byte[] data = baos.toByteArray();
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Deocdes an image at specified path
	 * @param pathName
	 * @return
	 */
	public synchronized static Bitmap decodeFile(String pathName)
	{
		// The method is synchronized on the ImageLoader class, so file decodes run one at a time;
		// empty paths and missing files give null.
		if (TextUtils.isEmpty(pathName))
			return null;
		File file = new File(pathName);
		if (file.exists())
		{
			InputStream is = null;
			try
			{
				is = new FileInputStream(file);
				Bitmap bitmap = decodeStream(is);
				is.close();
				return bitmap;
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 打开指定地址的输入流
	 */
	public static InputStream openUrlStream(String url)
	{
		try
		{
			// Connect and read timeouts are both 9000 ms; on a malformed URL or an I/O failure the
			// error is printed and null is returned.
			URLConnection conn = NetworkUtil.openConnection(url, "GET");
			conn.setConnectTimeout(9000);
			conn.setReadTimeout(9000);
			return conn.getInputStream();
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public static boolean fileExists(String path)
	{
		boolean result;
		File file = new File(path);
		result = file.exists();
		return result;
	}
}
