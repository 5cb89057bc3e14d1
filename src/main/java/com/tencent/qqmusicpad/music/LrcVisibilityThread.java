/*
 * Waits delayMillis on its own thread, then broadcasts the lyric-visibility intent that
 * MusicActionReceiver turns into showing or hiding the lyric popup.
 */
package com.tencent.qqmusicpad.music;

import android.content.Intent;

final class LrcVisibilityThread extends Thread {
	private PlayerViewHelper panel;
	private final int delayMillis;
	private final boolean lrcVisible;
	
	LrcVisibilityThread(PlayerViewHelper panel, int delay, boolean visible) {
		super();
		this.panel = panel;
		delayMillis = delay;
		lrcVisible = visible;
	}
	
	public final void run() {
		Intent lrcIntent;
		int[] pos;
		
		try {
			// An interrupt only cuts the wait short; the broadcast still goes out.
			sleep((long)delayMillis);
		} catch (InterruptedException e) {
		}
		
		lrcIntent = new Intent("QQMusicPad.ACTION.MUSIC.LRC_Visiable");
		lrcIntent.putExtra("DefLrcVisiable", lrcVisible);
		pos = new int[2];
		// pos[1] is the top of durationView on screen, sent as the origin Y for the lyric popup.
		panel.durationView.getLocationOnScreen(pos);
		lrcIntent.putExtra("DefLrcOriginY", pos[1]);
		panel.context.sendBroadcast(lrcIntent);
	}
}
