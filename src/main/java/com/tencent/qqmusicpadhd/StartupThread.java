/*
 * Background startup sequence: it asks the handler to show the welcome popup, waits 1500 ms,
 * records layout sizes in static fields, then sends message 1.
 */
package com.tencent.qqmusicpadhd;

import android.graphics.Rect;

import com.tencent.qqmusicpad.navigation.TopBar;

final class StartupThread extends Thread {
	private HomeActivityGroup activity;

	StartupThread(HomeActivityGroup group) {
		activity = group;
	}

	@SuppressWarnings("deprecation")
	public final void run() {
		try {
			sleep(100L);
			activity.handler.sendEmptyMessage(0);
			sleep(1500L);
			TopBar.barHeight = activity.topLayout.getHeight();

			HomeActivityGroup.screenHeight = activity.mainFrame
					.getHeight();
			HomeActivityGroup.screenWidth = activity.mainFrame.getWidth();
			// 获取状态栏高度
			Rect rect = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			// rect.top of the window's visible frame is the height taken by the status bar above
			// it.
			HomeActivityGroup.statusBarHeight = rect.top;

			new StringBuilder("topLayout.getHeight():")
					.append(TopBar.barHeight).toString();
			new StringBuilder("g_Width:").append(HomeActivityGroup.screenWidth)
					.toString();
			activity.handler.sendEmptyMessage(1);
			return;
		} catch (InterruptedException e) {
			// An interrupt during either sleep skips the remaining steps, including message 1.
			e.printStackTrace();
		}
	}
}
