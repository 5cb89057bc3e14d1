/*
 * Reacts to two app broadcasts. After a file delete it waits 100 ms, reruns the scan-finished step
 * and reselects the tab for the current mode. For download info it asks the navigation handler for
 * a list refresh, but only on tab 4 or while the activity is not resumed, and only once the
 * download manager is bound.
 */
package com.tencent.qqmusicpad.activity.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class LocalBroadcastReceiver extends BroadcastReceiver {
	private LocalNavigation navigation;

	LocalBroadcastReceiver(LocalNavigation navigation) {
		this.navigation = navigation;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.v("LocalNavigation", "on receive:" + action);
		if (action.equals("QQMusicPad.ACTION.MUSIC.DELETE_FILE_REFRESH")) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			navigation.activity.onScanFinished();
			navigation.selectTab(navigation.activity.currentMode);
		} else if (action.equals("QQMusicPad.ACTION.MUSIC.REFRESH_DOWNLOAD_INFO")) {
			if (navigation.currentTab == 4 || !navigation.activity.isResumed) {
				if (navigation.activity.downloadManager != null) {
					navigation.handler.sendEmptyMessage(0);
				}
			}
		}
	}
}
