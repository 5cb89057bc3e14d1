/*
 * Click handler for a tab button that asks the shared LocalNavigation to select tab index 2.
 */
package com.tencent.qqmusicpad.activity.local;

import android.view.View;

final class AlbumTabClickListener implements View.OnClickListener {
	private LocalNavigation navigation;

	AlbumTabClickListener(LocalNavigation navigation) {
		this.navigation = navigation;
	}

	public void onClick(View v) {
		navigation.selectTab(2);
	}
}
