package com.tencent.component;

import android.util.Log;

import com.tencent.util.TimeFormatter;
import com.tencent.qqmusicpadhd.PathUtil;

import java.io.File;

/**
 * 播放线程
 */
final class PlayThread extends Thread {
	private final String source;
	private MusicPlayer owner;

	/**
	 * 构造器
	 * 
	 * @param musicPlayer MusicPlayer
	 * @param playSource 播放来源
	 */
	PlayThread(final MusicPlayer musicPlayer, final String playSource) {
		super();
		owner = musicPlayer;
		source = playSource;
	}

	@Override
	public void run() {
		if (source.contains("http://")) {
			owner.isLocal = false;
			// 在线播放
			if (owner.downloader != null) {
				owner.downloader.cancel();
			}
			TimeFormatter.cleanCache(PathUtil.getCachePath(), owner.tempPath);
			// A millisecond timestamp names the file, so each online play writes a new one.
			owner.tempPath = PathUtil.getCachePath() + "/"
					+ String.valueOf(System.currentTimeMillis()) + ".tmp";
			Log.v("mediaserver", "tmp name:" + owner.tempPath);
			owner.downloader = new FileDownloader(source, owner.tempPath);
			owner.downloader.startDownload();
			// Kept locally so the loop can tell when a later play has installed a different
			// downloader.
			final FileDownloader download = owner.downloader;
			while (true) {
				int bufferProgress = download.getProgress();
				// 缓存进度达到6%，开始播放
				if (bufferProgress >= 6) {
					break;
				}
				// A download that failed, or was cancelled for the next song, below 6% plays nothing.
				if (owner.downloader != download || (!download.isAlive() && download.getProgress() < 6)) {
					return;
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e1) {
			}
			// A cancel from a later play deletes the file, and this check then skips opening it.
			if (new File(owner.tempPath).exists()) {
				try {
					owner.player.open(owner.tempPath);
					owner.player.prepare();
					owner.player.start();
					if (owner.callback != null) {
						owner.callback.onChosen();
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			owner.isLocal = true;
			// 本地播放
			try {
				owner.player.open(source);
				owner.player.prepare();
				owner.player.start();
				if (owner.callback != null) {
					owner.callback.onChosen();
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
