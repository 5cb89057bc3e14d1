/*
 * Keeps seek-bar key presses from fighting the automatic progress updates: left/right turn off
 * activity.autoUpdate, and up, down, enter or centre turn it back on.
 */
package com.tencent.qqmusicpad.music;

import android.view.KeyEvent;
import android.view.View;

final class PlayerKeyListener implements View.OnKeyListener {

	private MusicPlayerActivity activity;

	PlayerKeyListener(MusicPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {

		// The event's action is not checked, so key-down and key-up both toggle the flag.
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
			activity.autoUpdate = false;
		else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
				|| event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)
			activity.autoUpdate = true;

		// Returns false so the seek bar still handles the key itself.
		return false;
	}

}
