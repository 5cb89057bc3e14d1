/*
 * Data for one MusicListAdapter row: title, artist, the key that progress updates match on, and
 * download progress.
 */
package com.tencent.qqmusicpad.adapter;

/** 与MusicListAdapter配套的数据结构 */
public final class SongItem {

	public String title, artist, key;
	public int progress;
	private MusicListAdapter owner;

	public SongItem(MusicListAdapter adapter, String title, String artist, String key) {
		super();
		this.owner = adapter;
		this.title = title;
		this.artist = artist;
		this.key = key;
		// -1 means no progress bar is shown; other values are drawn against a maximum of 100.
		this.progress = -1;
	}

}
