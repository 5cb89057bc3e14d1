/*
 * Timer job that asks the navigation handler for a download list refresh. It uses the same tab 4
 * or not-resumed condition and bound-manager check as LocalBroadcastReceiver.
 */
package com.tencent.qqmusicpad.activity.local;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
	private LocalNavigation navigation;

	RefreshTimerTask(LocalNavigation navigation) {
		this.navigation = navigation;
	}

	public void run() {
		if (navigation.currentTab == 4 || !navigation.activity.isResumed) {
			if (navigation.activity.downloadManager != null) {
				navigation.handler.sendEmptyMessage(0);
			}
		}
	}
}
