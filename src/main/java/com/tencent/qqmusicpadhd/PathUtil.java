/*
 * Builds storage paths by appending fixed subpaths to the external storage root, and reads string
 * resources through the shared HomeActivityGroup instance.
 */
package com.tencent.qqmusicpadhd;

import android.os.Environment;

public final class PathUtil {

	public static String flag = "0";

	/**
	 * Image path.
	 * 
	 * @return String
	 */
	public static String getImagePath() {
		// Computed on each call, with no trailing separator; nothing here creates the directory or
		// checks that storage is mounted.
		return new StringBuilder(String.valueOf(Environment
				.getExternalStorageDirectory().getAbsolutePath())).append(
				"/Android/data/com.tencent.qqmusic.hd/files/image").toString();
	}

	/**
	 * Get resource Text.
	 * 
	 * @param rid
	 * @return String
	 */
	public static String getResourceText(int rid) {
		// Reads HomeActivityGroup.instance, which must be non-null when this is called.
		return HomeActivityGroup.instance.getResources().getText(rid)
				.toString();
	}

	/**
	 * MusicCachePath.
	 * 
	 * @return String
	 */
	public static String getMusicCachePath() {
		// Unlike the other paths, this one sits directly under the storage root, outside the
		// Android/data folder.
		return new StringBuilder(String.valueOf(Environment
				.getExternalStorageDirectory().getAbsolutePath())).append(
				"/QQMusicHD/缓存音乐").toString();

	}

	/**
	 * CachePath.
	 * 
	 * @return String
	 */
	public static String getCachePath() {
		return new StringBuilder(String.valueOf(Environment
				.getExternalStorageDirectory().getAbsolutePath())).append("/")
				.append("Android/data/com.tencent.qqmusic.hd/files/cache")
				.toString();
	}

	/**
	 * LrcPath.
	 * 
	 * @return String
	 */
	public static String getLrcPath() {
		return new StringBuilder(String.valueOf(Environment
				.getExternalStorageDirectory().getAbsolutePath())).append("/")
				.append("Android/data/com.tencent.qqmusic.hd/files/lrc")
				.toString();
	}
}
