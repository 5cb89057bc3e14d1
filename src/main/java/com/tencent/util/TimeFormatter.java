package com.tencent.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.Random;

/**
 * Small helpers shared by several screens.
 */
public final class TimeFormatter
{
	private static final Random random = new Random();

	/**
	 * The text after the first start up to the next end, or "" when either is missing.
	 */
	public static String extractBetween(String start, String end, String text)
	{
		int begin = text.indexOf(start);
		if (begin < 0)
		{
			return "";
		}
		begin += start.length();
		int stop = text.indexOf(end, begin);
		if (stop < 0)
		{
			return "";
		}
		return text.substring(begin, stop);
	}

	/**
	 * versionName of this app, or "" when the package manager does not know it.
	 */
	public static String getVersionName(Context context)
	{
		try
		{
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return "";
		}
	}

	/**
	 * Milliseconds as "mm:ss", e.g. 95000 gives "01:35".
	 */
	public static String formatTime(int ms)
	{
		int seconds = ms / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * A random index in [0, size).
	 */
	public static int randomIndex(int size)
	{
		return random.nextInt(size);
	}

	/**
	 * Hides the soft keyboard of the activity that context is.
	 */
	public static void hideKeyboard(Context context)
	{
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (context instanceof Activity)
		{
			imm.hideSoftInputFromWindow(((Activity) context).getWindow()
					.getDecorView().getWindowToken(), 0);
		}
	}

	/**
	 * Deletes the files in dir except keepPath, whose download thread deletes it itself.
	 */
	public static void cleanCache(String dir, String keepPath)
	{
		File[] files = new File(dir).listFiles();
		if (files == null)
		{
			return;
		}
		for (int i = 0; i < files.length; i++)
		{
			if (files[i].isFile() && !files[i].getPath().equals(keepPath))
			{
				files[i].delete();
			}
		}
	}
}
