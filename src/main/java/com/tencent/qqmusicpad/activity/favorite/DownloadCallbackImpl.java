/*
 * Queues a download when a song row's download button is selected. The row position indexes
 * activity.playlistItems, and that item's url, name and singer are passed to DownloadService with
 * the activity as context.
 */
package com.tencent.qqmusicpad.activity.favorite;

import com.tencent.qqmusicpad.adapter.ItemSelectListener;
import com.tencent.qqmusicpad.download.DownloadService;
import com.tencent.qqmusicpad.feed.ItemInfo;

final class DownloadCallbackImpl implements ItemSelectListener {
	private FavoriteActivity activity;
	
	DownloadCallbackImpl(FavoriteActivity act)
	{
		this.activity = act;
	}

	@Override
	public final void onItemSelected(int position) {
        DownloadService.addDownloadTask(activity,
        		((ItemInfo) activity.playlistItems.get(position)).url, 
        		((ItemInfo) activity.playlistItems.get(position)).name, 
        		((ItemInfo) activity.playlistItems.get(position)).singer);
	}
	
}
