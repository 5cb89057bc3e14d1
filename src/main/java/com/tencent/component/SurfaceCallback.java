/*
 * Keeps an ExVideoView in step with its SurfaceHolder. It records the surface size and starts
 * playback when a changed surface matches the video size. On creation it either reattaches a kept
 * player or opens the video. On destruction it releases the player unless currentState is 6, the
 * same state surfaceCreated checks to reattach instead of reopening.
 */
package com.tencent.component;

import android.view.SurfaceHolder;

/**
 * Surface回调监听器
 */
final class SurfaceCallback implements SurfaceHolder.Callback {
	private ExVideoView videoView;

	/**
	 * 构造器
	 * 
	 * @param view ExVideoView
	 */
	SurfaceCallback(final ExVideoView view) {
		super();
		videoView = view;
	}

	@Override
	public void surfaceChanged(final SurfaceHolder holder, final int format,
			final int width, final int height) {
		videoView.surfaceWidth = width;
		videoView.surfaceHeight = height;
		boolean playing = videoView.targetState == 3;
		boolean sameSize = videoView.videoWidth == width
				&& videoView.videoHeight == height;
		if (videoView.mediaPlayer != null && playing && sameSize) {
			if (videoView.seekPosition != 0) {
				// Restores a saved position first; a zero position skips the seek.
				videoView.seekTo(videoView.seekPosition);
			}
			videoView.start();
			if (videoView.mediaController != null) {
				if (videoView.mediaController.isShowing()) {
					videoView.mediaController.hide();
				}
				// Hiding first means show is always called on a hidden controller.
				videoView.mediaController.show();
			}
		}
	}

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		videoView.surfaceHolder = holder;
		boolean suspended = videoView.currentState == 6;
		boolean resumeRequested = videoView.targetState == 7;
		if (videoView.mediaPlayer != null && suspended && resumeRequested) {
			videoView.mediaPlayer.setDisplay(videoView.surfaceHolder);
		} else {
			videoView.openVideo();
		}
	}

	@Override
	public void surfaceDestroyed(final SurfaceHolder holder) {
		videoView.surfaceHolder = null;
		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
		}
		if (videoView.currentState != 6) {
			videoView.release();
		}
	}
}
