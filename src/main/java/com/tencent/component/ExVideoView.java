/*
 * Plays a video URI on the view's own surface. setVideoURI posts openVideo, which builds a
 * MediaPlayer only once surfaceHolder is set, and the player then reports back through the
 * prepared, size, completion, error and buffering listeners. Two states are kept: currentState is
 * where the player is, and targetState is what the caller asked for. A start or seekTo called
 * before preparation is recorded and then carried out in onPrepared. Calls that need a prepared
 * player check isInPlaybackState and otherwise only record their request.
 */
package com.tencent.component;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import java.io.IOException;

/**
 * 视频播放View: plays a URI through a MediaPlayer on its own surface.
 * States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed,
 * 6 suspended, 7 resume requested.
 */
public class ExVideoView extends SurfaceView {
	String tag = "ExVideoView";
	private Uri uri;
	int currentState = 0;
	int targetState = 0;
	SurfaceHolder surfaceHolder = null;
	MediaPlayer mediaPlayer = null;
	int videoWidth;
	int videoHeight;
	int surfaceWidth;
	int surfaceHeight;
	MediaController mediaController;
	private MediaPlayer.OnPreparedListener onPreparedListener;
	MediaPlayer.OnErrorListener onErrorListener;
	int bufferPercentage;
	int seekPosition;

	/**
	 * 构造器 (XML)
	 * 
	 * @param ctx Context
	 * @param attrs AttributeSet
	 */
	public ExVideoView(final Context ctx, final AttributeSet attrs) {
		super(ctx, attrs);
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(new SurfaceCallback(this));
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	/**
	 * 设置视频地址; callable from any thread, the player is opened on the UI thread.
	 * 
	 * @param videoUri Uri
	 */
	public void setVideoURI(final Uri videoUri) {
		uri = videoUri;
		// A new source drops any seek position kept from the old one.
		seekPosition = 0;
		post(new Runnable() {
			@Override
			public void run() {
				openVideo();
			}
		});
	}

	/**
	 * Opens uri on the current surface; waits for surfaceCreated while there is none.
	 */
	void openVideo() {
		// A null uri or missing surface returns before release, so any existing player keeps
		// running.
		if (uri == null || surfaceHolder == null) {
			return;
		}
		// Any previous player is reset and released first, so only one player holds the surface.
		release();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(preparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
			mediaPlayer.setOnCompletionListener(completionListener);
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
			bufferPercentage = 0;
			mediaPlayer.setDataSource(getContext(), uri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// prepareAsync returns at once and preparedListener later moves the state to 2; until
			// then isInPlaybackState is false.
			mediaPlayer.prepareAsync();
			currentState = 1;
		} catch (IOException ex) {
			Log.w(tag, "Unable to open content: " + uri, ex);
			// A failed setup is reported through the same listener as a player error, with the
			// player whose setup failed.
			errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalArgumentException ex) {
			Log.w(tag, "Unable to open content: " + uri, ex);
			errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	/**
	 * 释放播放器; targetState is kept.
	 */
	void release() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			// Because targetState stays, a later open that prepares still starts playback if start
			// had been requested.
			currentState = 0;
		}
	}

	public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setOnErrorListener(final MediaPlayer.OnErrorListener listener) {
		onErrorListener = listener;
	}

	public void start() {
		// Before preparation only targetState is set, and onPrepared then calls start again.
		if (isInPlaybackState()) {
			mediaPlayer.start();
			currentState = 3;
		}
		targetState = 3;
	}

	public void pause() {
		// Paused becomes the target even when nothing plays, so onPrepared will not start
		// playback.
		if (isInPlaybackState() && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			currentState = 4;
		}
		targetState = 4;
	}

	/**
	 * 跳转; before the player is prepared the position is kept for onPrepared.
	 * 
	 * @param msec 毫秒
	 */
	public void seekTo(final int msec) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(msec);
			// Zero doubles as "no pending seek", so seekTo(0) before preparation leaves nothing
			// for onPrepared to apply.
			seekPosition = 0;
		} else {
			seekPosition = msec;
		}
	}

	public boolean isPlaying() {
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	/**
	 * @return 时长(毫秒), -1 before the player is prepared
	 */
	public int getDuration() {
		if (isInPlaybackState()) {
			return mediaPlayer.getDuration();
		}
		return -1;
	}

	public int getCurrentPosition() {
		if (isInPlaybackState()) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	public int getBufferPercentage() {
		// bufferPercentage is reset to 0 on each open, so a new video does not show the old value.
		if (mediaPlayer != null) {
			return bufferPercentage;
		}
		return 0;
	}

	/**
	 * States -1, 0 and 1 (error, idle, preparing) block calls into the player; every other state
	 * allows them.
	 */
	private boolean isInPlaybackState() {
		return mediaPlayer != null && currentState != -1 && currentState != 0
				&& currentState != 1;
	}

	/**
	 * Field initializers run before the constructor body, so these listeners exist before any
	 * openVideo can use them.
	 */
	private MediaPlayer.OnErrorListener errorListener = new VideoErrorListener(this);

	private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(final MediaPlayer mp) {
			// State 2 is set first, so the seekTo and start calls below act on the player
			// directly.
			currentState = 2;
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();
			if (onPreparedListener != null) {
				// The caller's listener receives the mediaPlayer field rather than mp.
				onPreparedListener.onPrepared(mediaPlayer);
			}
			if (seekPosition != 0) {
				seekTo(seekPosition);
			}
			if (videoWidth != 0 && videoHeight != 0) {
				// The surface takes the video size, which SurfaceCallback compares on a change.
				getHolder().setFixedSize(videoWidth, videoHeight);
			}
			// Only a pending start request begins playback; after a pause the player stays
			// prepared but still.
			if (targetState == 3) {
				start();
			}
		}
	};

	private MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();
			if (videoWidth != 0 && videoHeight != 0) {
				getHolder().setFixedSize(videoWidth, videoHeight);
			}
		}
	};

	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(final MediaPlayer mp) {
			currentState = 5;
			// Both states become 5, so a later onPrepared does not restart playback by itself.
			targetState = 5;
			if (mediaController != null) {
				mediaController.hide();
			}
		}
	};
}
