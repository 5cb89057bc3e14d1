/*
 * Builds and shows the popup menu for a selected row and records the row in menuPosition. In cache
 * view the first entry is pause or resume caching for an existing task, and play otherwise; delete
 * is always appended. The labels go to a DownloadDialog wired to actionHandler, whose view is
 * shown in a focusable 253x158 popup anchored to the window's top right.
 */
package com.tencent.qqmusicpad.activity.local;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.qqmusicpad.adapter.ItemSelectListener;
import com.tencent.qqmusicpadhd.R;

import java.util.ArrayList;

final class ItemMenuController implements ItemSelectListener {
	private LocalActivity activity;
	private ArrayList items;
	ItemMenuController(LocalActivity activity) {
		this.activity = activity;
		this.items = new ArrayList();
	}
	@Override
	public void onItemSelected(int position) {
		// The list is reused across selections, so it is cleared to keep entries from the previous
		// menu from stacking up.
		items.clear();
		// The selected row is kept in menuPosition, which DownloadActionHandler reads when a menu
		// entry is chosen.
		activity.menuPosition = position;
		if (activity.showingCache) {
			// The task branch needs a bound manager and a position inside the task list; for
			// example, with 2 tasks, positions 0 and 1 get the cache entry and position 2 gets
			// play.
			if (activity.downloadManager != null && activity.downloadManager.getTasks().size() - 1 >= position
					&& activity.downloadManager.getTasks().size() > 0) {
				if (activity.downloadManager.isRunning(position)) {
					items.add("暂停缓存");
				} else {
					items.add("继续缓存");
				}
			} else {
				items.add("播放");
			}
		} else {
			items.add("播放");
		}
		items.add("删除");
		LocalActivity.downloadDialog = new DownloadDialog(LocalActivity.instance, activity.actionHandler, items);
		View view = LocalActivity.downloadDialog.getView();
		// The popup is stored on the activity so DownloadActionHandler can dismiss it when an
		// entry is chosen.
		activity.popupWindow = new PopupWindow(view, 253, 158, true);
		activity.popupWindow.setAnimationStyle(R.style.PopupAnimation);
		activity.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		activity.popupWindow.setFocusable(true);
		activity.popupWindow.showAtLocation(((Activity) LocalActivity.instance).getWindow().getDecorView(), Gravity.TOP |Gravity.RIGHT,
				LocalActivity.getMenuLeft(activity), LocalActivity.getMenuTop(activity, position));
	}

}
