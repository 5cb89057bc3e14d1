/*
 * Pages the singer grid. When the grid is scrolled to its last item and fewer singers are loaded
 * than the total in PathUtil.flag, it asks for the next page starting at the current grid count.
 * It acts only in singer mode.
 */
package com.tencent.qqmusicpad.activity.online;

import android.util.Log;
import android.widget.AbsListView;

import com.tencent.qqmusicpad.feed.UrlConfig;
import com.tencent.qqmusicpadhd.PathUtil;

final  class ScrollListener implements AbsListView.OnScrollListener {
	
    private OnlineActivity activity;
	
    ScrollListener(OnlineActivity activity){
        super();
        this.activity = activity;
    }
	
	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

		// loadBySinger sets this to "0", so no further page is requested until an answer stores
		// the new total.
		int maxCount = Integer.parseInt(PathUtil.flag);

		if (activity.currentMode == OnlineActivity.SINGER_RADIO_MODE && activity.singerList.size() < maxCount) {
			Log.v("OnlineActivity", "滚动到底部 :" + activity.gridAdapter.getCount() + "总数:" + maxCount);
			// onScroll fires many times at the bottom. The lastLoadedCount check makes one request
			// per grid size. Example: 30 shown with a total of 100 asks for start "30" and stores
			// 30. Later scrolls are then skipped until the grid grows, for example to 60.
			if (absListView.getLastVisiblePosition() == absListView.getCount() - 1 && activity.lastLoadedCount != activity.gridAdapter.getCount()) {
				Log.v("OnlineActivity", "滚动到底部 :" + activity.gridAdapter.getCount());
				// These parameters force the singer request form for the page load.
				activity.categoryId = "249";
				activity.subCategoryId = "249";
				activity.categoryType = UrlConfig.singerRadioUrl;
				activity.loader.loadBySinger(activity.gridAdapter.getCount() + "");
				// This must come after loadBySinger, which resets lastLoadedCount to 0.
				activity.lastLoadedCount = activity.gridAdapter.getCount();
			}
		}
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
	}
}
