/*
 * Relays broadcasts to an ActivityTemplate: when the music on-play action arrives and the
 * template's listenerRef is set, that callback's onComplete runs.
 */
package com.tencent.qqmusicpadhd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ActionReceiver extends BroadcastReceiver {

	private ActivityTemplate activity;

	ActionReceiver(ActivityTemplate template) {
		activity = template;
	}

	/**
	 * 接收广播的回调方法
	 */
	public final void onReceive(Context context, Intent intent) {
		// Delivered intents must carry an action, because equals is called on it directly.
		String action = intent.getAction();
		if (action.equals("QQMusicPad.ACTION.Logout")) {
			if (activity.listener != null)
				;

		} else if (action.equals("QQMusicPad.ACTION.MUSIC.ON_PLAY")) {
			if (activity.listenerRef != null)
				activity.listenerRef.onComplete();
		}
	}
}
