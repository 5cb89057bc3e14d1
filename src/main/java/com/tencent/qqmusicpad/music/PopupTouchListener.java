/*
 * Closes the playlist popup on any touch-down on its root view, and returns false so the touch
 * continues.
 */
package com.tencent.qqmusicpad.music;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {

	private PopupWindowHelper popup;

	PopupTouchListener(PopupWindowHelper popupWindowHelper) {
		this.popup = popupWindowHelper;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN)
			popup.dismiss();
		return false;
	}

}
