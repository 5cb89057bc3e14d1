/*
 * Handles a scan result message whose obj is a folder path. It refills the grid from the cache
 * list, sets the title to the path's display name, and loads that folder's songs into musicList.
 * It then rebuilds the list adapter from those songs and hides the loading indicator.
 */
package com.tencent.qqmusicpad.activity.local;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.util.MediaUtil;
import com.tencent.component.ComponentHelper;
import com.tencent.qqmusicpadhd.SongInfo;

import java.util.List;

final class ScanResultHandler extends Handler {
	private LocalActivity activity;

	ScanResultHandler(LocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.e("LocalActivity", "GET SCANNER MESSAGE");
		String path = (String) msg.obj;
		List cacheList = LocalMusicHelper.loadCacheList();
		LocalMusicHelper.fillGrid(activity.gridView, activity.gridAdapter,
				cacheList);
		activity.setTitle(MediaUtil.getDisplayName(path));
		// musicList is replaced before the adapter is rebuilt, so adapter row i matches musicList
		// entry i, which DownloadActionHandler relies on when deleting by menuPosition.
		activity.musicList = LocalMusicHelper.loadSongs(path);
		activity.listAdapter.clear();
		for (int i = 0; i < activity.musicList.size(); ++i) {
			SongInfo info = (SongInfo) activity.musicList.get(i);
			activity.listAdapter.addSong(info.name, info.singer, info.url);
		}
		activity.listView.setAdapter(activity.listAdapter);
		activity.listAdapter.notifyDataSetChanged();
		activity.listAdapter.notifyDataSetChanged();
		ComponentHelper.hideLoading();
	}
}
