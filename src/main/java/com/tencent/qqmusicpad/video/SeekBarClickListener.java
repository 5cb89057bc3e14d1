/*
 * On a click while playing, seeks to the controller's progress. While paused it stores that
 * position in seekPosition, and ControlClickListener applies it after play starts.
 */
package com.tencent.qqmusicpad.video;

import android.view.View;

/*
 * 点击跳转到进度位置
 */
final class SeekBarClickListener implements View.OnClickListener {

	private VideoController player;

	SeekBarClickListener(VideoController player) {
		this.player = player;
	}


	@Override
	public void onClick(View arg0) {
		if (!player.player.isPlaying()) {
			player.seekPosition = player.progress;
		} else {
			player.player.seekTo(player.progress);
		}

	}

}
