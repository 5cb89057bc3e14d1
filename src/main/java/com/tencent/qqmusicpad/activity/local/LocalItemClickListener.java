/*
 * Plays the tapped row by passing its list position straight to LocalActivity.playTrack.
 */
package com.tencent.qqmusicpad.activity.local;

import android.view.View;
import android.widget.AdapterView;

//点击其中一项
final class LocalItemClickListener implements AdapterView.OnItemClickListener {
	private LocalActivity activity;

	LocalItemClickListener(LocalActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		activity.playTrack(position);
	}
};
