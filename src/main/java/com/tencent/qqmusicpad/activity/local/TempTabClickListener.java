/*
 * Click handler for a tab button that asks the shared LocalNavigation to select tab index 4, the
 * tab on which the download refreshes run.
 */
package com.tencent.qqmusicpad.activity.local;

import android.view.View;

final class TempTabClickListener implements View.OnClickListener {
	private LocalNavigation navigation;

	TempTabClickListener(LocalNavigation navigation) {
		this.navigation = navigation;
	}

	public void onClick(View v) {
		navigation.selectTab(4);
	}
}
