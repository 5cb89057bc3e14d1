/*
 * Receives the bound download service and stores its binder, cast to DownloadBridge, in
 * LocalActivity.downloadManager. Several callers check that field for null because it stays unset
 * until this callback runs.
 */
package com.tencent.qqmusicpad.activity.local;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.qqmusicpad.download.DownloadBridge;

final class DownloadServiceConnection implements ServiceConnection {
	private LocalActivity activity;

	DownloadServiceConnection(LocalActivity activity) {
		this.activity = activity;
	}

	public final void onServiceConnected(ComponentName name, IBinder service) {
		activity.downloadManager = (DownloadBridge) service;
	}


	public final void onServiceDisconnected(ComponentName name) {
	}
};
