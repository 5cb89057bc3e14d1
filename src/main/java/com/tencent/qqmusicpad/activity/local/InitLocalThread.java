/*
 * Background thread that scans local media. Afterwards it updates the title directly when tab 0 is
 * current, and otherwise posts an empty message to the activity's eventHandler.
 */
package com.tencent.qqmusicpad.activity.local;

import android.os.Message;

import com.tencent.util.MediaUtil;

final class InitLocalThread extends Thread {
	private LocalActivity activity;

	InitLocalThread(LocalActivity activity) {
		this.activity = activity;
	}

	public void run() {
		MediaUtil.scan(this.activity);
		if (activity.navigation.getCurrentTab() == 0) {
			activity.updateTitle();
		} else {
			Message msg = new Message();
			activity.eventHandler.sendMessage(msg);
		}
	}
}
