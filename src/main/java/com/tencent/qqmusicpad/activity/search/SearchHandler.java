/*
 * Applies the background results on the UI thread. The handler is built in a field initializer of
 * SearchController, which SearchActivity.onCreate creates, so it binds to the main looper.
 * msg.what selects the action: 0 fills the hot-word views, 1 replaces the result list with a first
 * page, and 2 appends a further page. After any message, including one with another what value,
 * the loading indicator is hidden.
 */
package com.tencent.qqmusicpad.activity.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tencent.component.ComponentHelper;
import com.tencent.qqmusicpad.feed.ItemInfo;
import com.tencent.qqmusicpad.feed.PagedResult;

import java.util.List;

final class SearchHandler extends Handler {
    private SearchController controller;

    SearchHandler(SearchController controller){
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            List hotWords = (List)msg.obj;
            if (hotWords.size() > 0)  {
                // The loop stops at the shorter of the two lists: 12 words fill all 9 views, while
                // 5 words leave views 6 to 9 with their old text.
                for (int i=0; i<controller.activity.hotWordViews.size() && i<hotWords.size(); i++) {
                    TextView hot = (TextView) controller.activity.hotWordViews.get(i);
                    hot.setText((CharSequence)hotWords.get(i));
                }
            }
        } else if (msg.what == 1) {
            // Both the adapter and the items are cleared before a new search result, even an empty
            // one, so row positions and items start aligned.
            controller.activity.adapter.clear();
            controller.activity.searchResult.items.clear();

            PagedResult result = (PagedResult)msg.obj;
            if (result.items.size() != 0) {
                controller.activity.nullResultView.setVisibility(View.GONE);
                for (int i=0; i<result.items.size(); i++) {
                    controller.activity.adapter.addItem(((ItemInfo) result.items.get(i)).name, ((ItemInfo) result.items.get(i)).singer);
                }
                controller.activity.adapter.notifyDataSetChanged();
                controller.activity.searchResult.startIndex = result.startIndex;
                controller.activity.searchResult.sum = result.sum;
                controller.activity.searchResult.items.addAll(result.items);
            } else {
                // An empty first page shows the no-result view over the now-cleared list.
                controller.activity.nullResultView.setVisibility(View.VISIBLE);
            }
        } else if (msg.what == 2) {
            // A further page hides the no-result view and appends the same items, in the same
            // order, to both the adapter and searchResult.items, so index i still refers to the
            // same song in each.
            controller.activity.nullResultView.setVisibility(View.GONE);
            PagedResult result = (PagedResult)msg.obj;
            for (int i=0; i<result.items.size(); i++) {
                controller.activity.adapter.addItem(((ItemInfo) result.items.get(i)).name, ((ItemInfo) result.items.get(i)).singer);
            }
            controller.activity.adapter.notifyDataSetChanged();
            controller.activity.searchResult.startIndex = result.startIndex;
            controller.activity.searchResult.sum = result.sum;
            controller.activity.searchResult.items.addAll(result.items);
        }
		// Hiding the loading indicator here dismisses the one the controller showed, whichever
		// branch ran.
		ComponentHelper.hideLoading();
    }
}
