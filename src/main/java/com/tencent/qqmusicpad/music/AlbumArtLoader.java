/*
 * Loads a song's cover on its own thread and delivers it, after a delay, to the panel's
 * albumArtHandler, which draws the cover and its reflection.
 */
package com.tencent.qqmusicpad.music;

import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.SongInfo;
import com.tencent.util.DisplayUtil;

import java.util.List;

/**
 * Loads the cover off the calling thread and hands the bitmap to albumArtHandler after
 * delayMillis.
 */
final class AlbumArtLoader extends Thread {
	private PlayerViewHelper panel;
	private final List songs;
	private final int index;
	private final int delayMillis;
	
	AlbumArtLoader(PlayerViewHelper panel, List songs, int index, int delayMillis) {
		super();		
		this.panel = panel;
		this.songs = songs;
		this.index = index;
		this.delayMillis = delayMillis;
	}
	
	public final void run() {
		// The song is taken from songs at index, so index must lie within the list or get throws;
		// drawable_album_big is handed to loadCover with it.
		Bitmap bitmap = DisplayUtil.loadCover(this.panel.context, (SongInfo) songs.get(index), R.drawable.drawable_album_big);
		// When loadCover returns null no message is sent, so the cover already on screen stays.
		if(bitmap != null) {
			Message message = new Message();
			message.obj = bitmap;
			this.panel.albumArtHandler.sendMessageDelayed(message, delayMillis);
		}
	}
}
