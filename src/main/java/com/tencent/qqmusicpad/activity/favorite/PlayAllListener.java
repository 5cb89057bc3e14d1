/*
 * Forwards a click on the play-all button to FavoriteActivity.playAll, which first checks that
 * songs are loaded.
 */
package com.tencent.qqmusicpad.activity.favorite;

import android.view.View;

final class PlayAllListener implements View.OnClickListener {

	private FavoriteActivity activity;

	PlayAllListener(FavoriteActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.playAll();
	}
}
