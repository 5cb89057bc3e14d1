/*
 * Copies each buffering percentage the MediaPlayer reports into the owning ExVideoView's
 * bufferPercentage field, keeping only the latest value.
 */
package com.tencent.component;

import android.media.MediaPlayer;

/**
 * 缓存回调监听器
 */
final class BufferingUpdateListener implements
		MediaPlayer.OnBufferingUpdateListener {
	private ExVideoView videoView;

	/**
	 * 构造器
	 * 
	 * @param view ExVideoView
	 */
	BufferingUpdateListener(final ExVideoView view) {
		super();
		videoView = view;
	}

	@Override
	public void onBufferingUpdate(final MediaPlayer mp, final int percent) {
		videoView.bufferPercentage = percent;
	}
}
