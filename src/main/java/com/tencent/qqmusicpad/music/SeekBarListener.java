/*
 * Turns a finished seek-bar drag into a SEEKTO broadcast. onProgressChanged stores every new value
 * in the helper's progress field, including values set from code, so when the drag ends that field
 * holds the release point.
 */
package com.tencent.qqmusicpad.music;

import android.content.Intent;
import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	private PlayerViewHelper uiHelper;

	SeekBarListener(PlayerViewHelper helper) {
		this.uiHelper = helper;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromuser) {

		this.uiHelper.progress = progress;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {

		// 只能跳转到已缓冲的位置
		if (this.uiHelper.progress <= this.uiHelper.progressBar.getSecondaryProgress()) {
			Intent intent = new Intent("QQMusicPad.ACTION.MUSIC.SEEKTO");
			intent
					.putExtra("DefSeekPosition", this.uiHelper.progress);
			this.uiHelper.context.sendBroadcast(intent);
			return;
		} else {
			return;
		}
	}
}
