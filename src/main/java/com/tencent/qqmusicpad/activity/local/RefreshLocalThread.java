/*
 * Background thread that rescans local media and then updates the activity title.
 */
package com.tencent.qqmusicpad.activity.local;

import com.tencent.util.MediaUtil;

final class RefreshLocalThread extends Thread {

	private LocalActivity activity;

	RefreshLocalThread(LocalActivity activity) {
		this.activity = activity;
	}

	public void run() {
		MediaUtil.scan(this.activity);
		activity.updateTitle();
	}
}
