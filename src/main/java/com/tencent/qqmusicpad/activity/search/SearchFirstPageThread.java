/*
 * Fetches the first page of results for a query on a background thread. The parsed PagedResult is
 * posted with what 1, the SearchHandler branch that replaces the current list instead of appending
 * to it.
 */
package com.tencent.qqmusicpad.activity.search;

import android.os.Message;

import com.tencent.qqmusicpad.feed.PagedResult;
import com.tencent.qqmusicpad.feed.UrlConfig;
import com.tencent.qqmusicpad.feed.XmlRequests;
import com.tencent.qqmusicpad.feed.XmlResponseParser;

final class SearchFirstPageThread extends Thread {
    private SearchController controller;
    private final String query;
    private final int page;

    SearchFirstPageThread(SearchController controller, String query){
        this.controller = controller;
        this.query = query;
        // The offset is fixed at 0, so a first-page request always starts from the top of the
        // results.
        this.page = 0;
    }

    @Override
    public final void run() {
        // The offset travels as a string, here "0", alongside the query in the music request.
        PagedResult result = XmlResponseParser.parseSearchResult(XmlRequests.buildMusicRequest(controller.activity, this.query, new StringBuilder(String.valueOf(page)).toString()), UrlConfig.searchUrl);
        Message msg = new Message();
        msg.obj = result;
        msg.what = 1;
        controller.handler.sendMessage(msg);
    }
}
