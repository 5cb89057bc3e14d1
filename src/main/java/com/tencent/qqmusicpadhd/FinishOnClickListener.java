/*
 * Dialog click listener that, on any button, finishes the given context as an Activity, then
 * clears the shared static appTag and cancels the shared timer.
 */
package com.tencent.qqmusicpadhd;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	private final Context context;

	/**
	 * The context must be an Activity, or the cast in onClick throws.
	 */
	FinishOnClickListener(Context context) {
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	public final void onClick(DialogInterface dialog,
			int which) {
		((Activity) context).finish();
		QQMusicHD.appTag = "";
		QQMusicHD.timer.cancel();
	}
}
