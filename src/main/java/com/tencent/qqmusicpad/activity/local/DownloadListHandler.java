/*
 * Brings the song list adapter in line with the download manager's tasks on each message. It adds
 * a row for each task path not yet listed, then pushes every task's progress and redraws. When the
 * row count equals the task count, it reloads the music cache folder through loadCategory.
 */
package com.tencent.qqmusicpad.activity.local;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusicpad.download.DownloadItem;
import com.tencent.qqmusicpadhd.PathUtil;

import java.util.ArrayList;

final class DownloadListHandler extends Handler {
	private LocalNavigation navigation;

	DownloadListHandler(LocalNavigation navigation) {

		this.navigation = navigation;
	}

	@Override
	public void handleMessage(Message msg) {
		ArrayList<DownloadItem> tasks = navigation.activity.downloadManager.getTasks();

		for (int i = 0; i < tasks.size(); ++i) {
			if (!navigation.activity.listAdapter.containsSong(tasks.get(i).path)) {
				navigation.activity.listAdapter.addSong(tasks.get(i).name, tasks.get(i).artist, tasks.get(i).path);
			}
		}
		tasks = navigation.activity.downloadManager.getTasks();
		// This pass runs after the add pass, so each task's path has been added to the adapter
		// before its progress is set.
		for (int i = 0; i < tasks.size(); ++i) {
			navigation.activity.listAdapter.updateProgress(tasks.get(i).path, tasks.get(i).progress);
		}
		navigation.activity.listAdapter.notifyDataSetChanged();
		// Example: 2 tasks and 2 rows means the list holds only task rows, so the cache folder is
		// loaded; 2 tasks and 5 rows skips the reload.
		if (tasks.size() == navigation.activity.listAdapter.getCount()) {
			navigation.activity.loadCategory(PathUtil.getMusicCachePath() + "/", false);
		}
	}
}
