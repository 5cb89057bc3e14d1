/*
 * Swaps the content of a FrameLayout between tab activities hosted by an ActivityGroup. openTab
 * maps a tab index to an activity class and starts it through the group's LocalActivityManager,
 * using the index as the id string. It then puts the returned window's decor view into the
 * container as its only child. The OpenActivityReceiver held in openReceiver calls openTab when
 * its broadcast arrives. The manager also shows the SD card and exit dialogs through DialogHelper.
 */
package com.tencent.qqmusicpadhd;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.tencent.component.ComponentHelper;
import com.tencent.component.DialogHelper;
import com.tencent.qqmusicpad.activity.favorite.FavoriteActivity;
import com.tencent.qqmusicpad.activity.local.LocalActivity;
import com.tencent.qqmusicpad.activity.mv.MVActivity;
import com.tencent.qqmusicpad.activity.online.OnlineActivity;
import com.tencent.qqmusicpad.activity.search.SearchActivity;
import com.tencent.util.ImageLoader;

/**
 * 管理各个Activity之间的页面切换
 */
public final class ActivityTabManager {
	private View currentView = null;
	private String currentTag = null;
	/** 接收广播,打开Activity */
	public BroadcastReceiver openReceiver = new OpenActivityReceiver(this);
	Context context;
	private FrameLayout container;
	/** 控制ActivityGroup的各个LocalActivity */
	LocalActivityManager localActivityManager;

	public ActivityTabManager(Context context, FrameLayout container) {
		super();
		this.context = context;
		this.container = container;
		// The context must be the hosting ActivityGroup: this cast throws ClassCastException
		// otherwise, and ExitClickListener later finishes the same object as an Activity.
		this.localActivityManager = ((ActivityGroup) this.context)
				.getLocalActivityManager();
	}

	/**
	 * Open tab.
	 * tabIndex:0为在线,1为mv,2为收藏,3为本地,5为搜索
	 * 
	 * @param tabIndex
	 *            int
	 */
	public final void openTab(int tabIndex) {
		Intent intent = null;
		int activityId = 0;

		// Index 4, and any value not listed, leaves intent null, so the call changes nothing; for
		// example openTab(-1) adds and removes no view.
		if (tabIndex == 0) {
			intent = new Intent(this.context, OnlineActivity.class);
			activityId = 0;
		} else if (tabIndex == 1) {
			intent = new Intent(this.context, MVActivity.class);
			activityId = 1;
		} else if (tabIndex == 2) {
			intent = new Intent(this.context, FavoriteActivity.class);
			activityId = 2;
		} else if (tabIndex == 3) {
			intent = new Intent(this.context, LocalActivity.class);
			activityId = 3;
		} else if (tabIndex == 5) {
			intent = new Intent(this.context, SearchActivity.class);
			activityId = 5;
		}

		// 开启目标页面
		if (intent != null) {
			ComponentHelper.hideLoading();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// The id string is the tab index, so reopening a tab addresses the same
			// LocalActivityManager record rather than adding a new one.
			Window window = localActivityManager.startActivity(new StringBuilder(
					String.valueOf(activityId)).toString(), intent);
			// The old view is removed so only one tab shows, filling the container.
			this.container.removeAllViews();

			// The decor view is added at full width and height, so the tab fills the container.
			this.container.addView(window.getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * 检查是否有SDCard
	 * 
	 * @return
	 */
	public final boolean checkSdCard() {
		// Returns whether external storage is mounted, and shows an informational dialog only when
		// it is not.
		boolean result = ImageLoader.isSdCardMounted();
		if (!result) {
			DialogHelper.showMessage(this.context, PathUtil
					.getResourceText(R.string.dialog_title), "SD卡不可用，不会在本地保存歌曲封面和歌词");
		}
		return result;
	}

	/** 提示用户退出 */
	public final void confirmExit() {
		// The listener finishes the hosting activity whenever DialogHelper invokes it, whatever
		// button was pressed.
		ExitClickListener exitClickListener = new ExitClickListener(this);
		DialogHelper.showChoiceDialog(context, PathUtil
				.getResourceText(R.string.dialog_title), "确定要退出吗?",
				1, exitClickListener);
	}
}
