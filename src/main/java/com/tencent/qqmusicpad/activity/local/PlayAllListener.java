/*
 * Click handler that starts playback of the whole list through LocalActivity.playAll.
 */
package com.tencent.qqmusicpad.activity.local;

import android.view.View;

final class PlayAllListener implements View.OnClickListener {
	private LocalActivity activity;

	PlayAllListener(LocalActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.playAll();
	}
};
