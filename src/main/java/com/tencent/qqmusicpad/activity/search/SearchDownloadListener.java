/*
 * Queues a download for the search result at a given row. It reads the url, name and singer of
 * that entry in searchResult.items and passes them to DownloadService. This works because
 * SearchHandler appends to the adapter and to items in the same order, so the row index matches
 * the item index.
 */
package com.tencent.qqmusicpad.activity.search;

import com.tencent.qqmusicpad.adapter.ItemSelectListener;
import com.tencent.qqmusicpad.download.DownloadService;
import com.tencent.qqmusicpad.feed.ItemInfo;

final class SearchDownloadListener implements ItemSelectListener {
    private SearchActivity activity;

    SearchDownloadListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        DownloadService.addDownloadTask(activity, ((ItemInfo) activity.searchResult.items.get(index)).url, ((ItemInfo) activity.searchResult.items.get(index)).name, ((ItemInfo) activity.searchResult.items.get(index)).singer);
    }
}
