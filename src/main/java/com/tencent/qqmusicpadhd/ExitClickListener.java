/*
 * Dialog click listener for confirmExit: on any button, it finishes the ActivityGroup that owns
 * the tab manager, which closes the tab host.
 */
package com.tencent.qqmusicpadhd;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	private ActivityTabManager owner;

	ExitClickListener(ActivityTabManager manager) {
		owner = manager;
	}

	public final void onClick(DialogInterface dialog,
			int which) {

		// 关闭ActivityGroup
		((Activity) owner.context).finish();
	}
}
