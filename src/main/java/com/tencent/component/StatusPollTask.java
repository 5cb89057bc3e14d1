/*
 * Runs on the Timer thread at every poll and tells nearEndCallback whether playback is STARTED
 * with under 2000 ms left, as with duration 180000 at position 178500; otherwise it reports false.
 */
package com.tencent.component;

import com.player.PlaybackState;

import java.util.TimerTask;

/**
 * 状态检测
 */
final class StatusPollTask extends TimerTask {
	private MusicPlayer owner;

	/**
	 * 构造器
	 * 
	 * @param musicPlayer MusicPlayer
	 */
	StatusPollTask(final MusicPlayer musicPlayer) {
		super();
		owner = musicPlayer;
	}

	@Override
	public void run() {
		boolean isEnd = false;
		if (owner.player != null
				&& owner.getState() == PlaybackState.STARTED) {
			if (owner.getDuration() - owner.getPosition() < 2000) {
				isEnd = true;
			}
		}
		owner.nearEndCallback.onStateChanged(isEnd);
	}
}
