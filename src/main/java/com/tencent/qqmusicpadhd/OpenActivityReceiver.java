/*
 * Handles the open-activity broadcast: it drops every activity held by the tab manager's
 * LocalActivityManager, then opens the tab named by the DefActivityId extra.
 */
package com.tencent.qqmusicpadhd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OpenActivityReceiver extends BroadcastReceiver {
	private ActivityTabManager owner;

	OpenActivityReceiver(ActivityTabManager manager) {
		owner = manager;
	}

	public final void onReceive(Context context, Intent intent) {
		if (!"QQMusicPad.ACTION.OpenActivity".equals(intent.getAction()))
			return;
		owner.localActivityManager.removeAllActivities();
		// A missing extra yields -1, which openTab ignores, so the activities are removed but the
		// container is left as it was.
		int activityId = intent.getIntExtra("DefActivityId", -1);
		owner.openTab(activityId);
	}
}
