/*
 * A TimerTask whose every run logs a verbose line and uploads the queued statistics log.
 */
package com.tencent.qqmusicpadhd;

import android.util.Log;

import java.util.TimerTask;

final class PostStatTask extends TimerTask {
	private QQMusicHD app;

	PostStatTask(QQMusicHD hd) {
		app = hd;
	}

	public final void run() {
		Log.v("POST", "POSTS");
		Statistics.uploadStatistics();
	}
}
