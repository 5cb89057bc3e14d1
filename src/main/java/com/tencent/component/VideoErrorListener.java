/*
 * Handles MediaPlayer errors for an ExVideoView: logs both codes, sets current and target state to
 * -1, hides the controller and forwards the error to the view's own error listener.
 */
package com.tencent.component;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * 视频播放错误回调监听器
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	private ExVideoView videoView;

	/**
	 * 构造器
	 * 
	 * @param view ExVideoView
	 */
	VideoErrorListener(final ExVideoView view) {
		super();
		videoView = view;
	}

	@Override
	public boolean onError(final MediaPlayer mp, final int framework_err,
			final int impl_err) {
		Log.d(videoView.tag, "Error: " + framework_err + "," + impl_err);
		videoView.currentState = -1;
		videoView.targetState = -1;
		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
		}
		if (videoView.onErrorListener != null) {
			videoView.onErrorListener.onError(videoView.mediaPlayer,
					framework_err, impl_err);
		}
		// Returning true marks the error as handled, so the MediaPlayer does not go on to call its
		// completion listener.
		return true;
	}
}
