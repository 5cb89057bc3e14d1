/*
 * Reads and writes string values in one private SharedPreferences file named after the app_name
 * string resource; a missing key reads as an empty string.
 */
package com.tencent.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;

public final class PrefsUtil
{
	/**
	 * 获取存储的属性
	 * 
	 * @param context
	 * @param key
	 * @return
	 */

	public static String getPref(Context context, String key)
	{
		String value = "";
		SharedPreferences prefs = context.getSharedPreferences(
				PathUtil.getResourceText(R.string.app_name),
				Context.MODE_PRIVATE);
		value = prefs.getString(key, "");
		return value;
	}

	/**
	 * 设置存储的属性
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */

	public static void putPref(Context context, String key, String value)
	{
		SharedPreferences prefs = context.getSharedPreferences(
				PathUtil.getResourceText(R.string.app_name),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit() writes synchronously on the calling thread, so the value is stored before this
		// method returns.
		editor.commit();
	}
}
