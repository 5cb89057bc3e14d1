package com.tencent.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.SongInfo;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The local library: the audio rows of the media store, grouped by folder, singer and album.
 * scan/refreshLibrary read the store; the getters read what the last read found.
 * Folder keys are directory paths ending in "/".
 */
public final class MediaUtil
{
	/** Pseudo folder key for the download cache folder. */
	private static final String CACHE_KEY = "缓存列表";

	private static TreeMap<String, ArrayList<SongInfo>> folders = new TreeMap<String, ArrayList<SongInfo>>();
	private static TreeMap<String, ArrayList<SongInfo>> singers = new TreeMap<String, ArrayList<SongInfo>>();
	private static TreeMap<String, ArrayList<SongInfo>> albums = new TreeMap<String, ArrayList<SongInfo>>();

	public static void scan(Context context)
	{
		refreshLibrary(context);
	}

	/**
	 * Reads every music row of the media store (is_music != 0) and regroups the library.
	 */
	public static void refreshLibrary(Context context)
	{
		TreeMap<String, ArrayList<SongInfo>> byFolder = new TreeMap<String, ArrayList<SongInfo>>();
		TreeMap<String, ArrayList<SongInfo>> bySinger = new TreeMap<String, ArrayList<SongInfo>>();
		TreeMap<String, ArrayList<SongInfo>> byAlbum = new TreeMap<String, ArrayList<SongInfo>>();
		String[] columns = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.DATA };
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
				MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
		if (cursor != null)
		{
			try
			{
				while (cursor.moveToNext())
				{
					String path = cursor.getString(4);
					if (path == null)
					{
						continue;
					}
					// type "2" marks a local file, whose url is its path
					SongInfo song = new SongInfo(String.valueOf(cursor.getLong(0)), "2",
							cursor.getString(1), cursor.getString(2), cursor.getString(3), "", path);
					add(byFolder, new File(path).getParent() + "/", song);
					add(bySinger, orUnknown(song.singer), song);
					add(byAlbum, orUnknown(song.album), song);
				}
			}
			finally
			{
				cursor.close();
			}
		}
		folders = byFolder;
		singers = bySinger;
		albums = byAlbum;
	}

	private static void add(TreeMap<String, ArrayList<SongInfo>> map, String key, SongInfo song)
	{
		ArrayList<SongInfo> songs = map.get(key);
		if (songs == null)
		{
			songs = new ArrayList<SongInfo>();
			map.put(key, songs);
		}
		songs.add(song);
	}

	private static String orUnknown(String name)
	{
		return name == null ? MediaStore.UNKNOWN_STRING : name;
	}

	/** "缓存列表" stands for the download cache folder. */
	private static String folderKey(String key)
	{
		return CACHE_KEY.equals(key) ? PathUtil.getMusicCachePath() + "/" : key;
	}

	private static ArrayList<SongInfo> songsOf(TreeMap<String, ArrayList<SongInfo>> map, String key)
	{
		ArrayList<SongInfo> songs = map.get(key);
		return songs == null ? new ArrayList<SongInfo>() : new ArrayList<SongInfo>(songs);
	}

	/** The names of the map, with their song counts put in the same order into counts. */
	private static ArrayList<String> namesWithCounts(TreeMap<String, ArrayList<SongInfo>> map, ArrayList counts)
	{
		ArrayList<String> names = new ArrayList<String>(map.keySet());
		for (int i = 0; i < names.size(); i++)
		{
			counts.add(Integer.valueOf(map.get(names.get(i)).size()));
		}
		return names;
	}

	public static ArrayList getFolders()
	{
		return new ArrayList<String>(folders.keySet());
	}

	public static int getSongCount(String folder)
	{
		ArrayList<SongInfo> songs = folders.get(folderKey(folder));
		return songs == null ? 0 : songs.size();
	}

	public static List getFolderSongs(String folder)
	{
		return songsOf(folders, folderKey(folder));
	}

	public static ArrayList getSingers(Context context, ArrayList counts)
	{
		return namesWithCounts(singers, counts);
	}

	public static ArrayList getAlbums(Context context, ArrayList counts)
	{
		return namesWithCounts(albums, counts);
	}

	public static List getSongsBySinger(Context context, String singer)
	{
		return songsOf(singers, singer);
	}

	public static List getSongsByAlbum(Context context, String album)
	{
		return songsOf(albums, album);
	}

	/**
	 * A folder key shows as its last path segment, e.g. "/sdcard/music/" as "music"; other
	 * keys (singers, albums, "全部", "缓存列表") show as they are.
	 */
	public static String getDisplayName(String key)
	{
		if (key.endsWith("/"))
		{
			String dir = key.substring(0, key.length() - 1);
			return dir.substring(dir.lastIndexOf('/') + 1);
		}
		return key;
	}

	/**
	 * Deletes the song's file and its media-store row; true if either was there.
	 */
	public static boolean deleteFile(Context context, SongInfo song)
	{
		boolean deleted = new File(song.url).delete();
		int rows = context.getContentResolver().delete(
				ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						Long.parseLong(song.id)), null, null);
		return deleted || rows > 0;
	}

	/** Asks the media scanner to add a new file to the media store. */
	public static void scanFile(Context context, String path)
	{
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}

	/**
	 * The album art the media store holds for the song with this media-store id (taken from
	 * the file's embedded picture), or null if there is none.
	 */
	public static Bitmap getLocalBitmap(Context context, String songId, String coverUrl)
	{
		ContentResolver resolver = context.getContentResolver();
		try
		{
			Cursor cursor = resolver.query(
					ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
							Long.parseLong(songId)),
					new String[] { MediaStore.Audio.Media.ALBUM_ID }, null, null, null);
			if (cursor == null)
			{
				return null;
			}
			long albumId;
			try
			{
				if (!cursor.moveToFirst())
				{
					return null;
				}
				albumId = cursor.getLong(0);
			}
			finally
			{
				cursor.close();
			}
			InputStream in = resolver.openInputStream(ContentUris.withAppendedId(
					Uri.parse("content://media/external/audio/albumart"), albumId));
			try
			{
				return BitmapFactory.decodeStream(in);
			}
			finally
			{
				in.close();
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
