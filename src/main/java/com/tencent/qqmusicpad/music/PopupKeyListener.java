/*
 * Closes the playlist popup when back is released while the list has focus, and returns false so
 * the list still receives the event.
 */
package com.tencent.qqmusicpad.music;

import android.view.KeyEvent;
import android.view.View;

final class PopupKeyListener implements View.OnKeyListener {
	private PopupWindowHelper popup;

	PopupKeyListener(PopupWindowHelper popupWindowHelper) {
		this.popup = popupWindowHelper;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_UP
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			popup.dismiss();
		return false;
	}
}
