/*
 * Returns the gesture detector's result as the consumed flag, so a false result, or any mode
 * outside 1 to 3, leaves the touch to the view's own handling.
 */
package com.tencent.qqmusicpad.activity.local;

import android.view.MotionEvent;
import android.view.View;

final class LocalTouchListener implements View.OnTouchListener {
	private LocalActivity activity;

	LocalTouchListener(LocalActivity activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View view, MotionEvent event) {

		// only modes 1 to 3 pass touches on to the gesture detector
		if (activity.currentMode == 1
				|| activity.currentMode == 2
				|| activity.currentMode == 3) {
			return activity.layoutHelper.gestureDetector.onTouchEvent(event);
		}

		return false;
	}
};
