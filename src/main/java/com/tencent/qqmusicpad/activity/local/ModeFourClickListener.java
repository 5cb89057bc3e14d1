package com.tencent.qqmusicpad.activity.local;

import android.view.View;

final class ModeFourClickListener implements View.OnClickListener {
	private LocalNavigation navigation;

	ModeFourClickListener(LocalNavigation navigation) {
		this.navigation = navigation;
	}

	public void onClick(View v) {
		// Tab 4 is the tab the download refresh logic checks for.
		navigation.selectTab(4);
	}
}
