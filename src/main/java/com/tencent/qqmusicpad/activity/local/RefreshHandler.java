/*
 * On any message, reloads the category named by LocalActivity.currentCategoryName through
 * loadCategory with true.
 */
package com.tencent.qqmusicpad.activity.local;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
	private LocalActivity activity;

	RefreshHandler(LocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadCategory(LocalActivity.currentCategoryName, true);
	}
}
