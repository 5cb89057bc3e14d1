/*
 * Fetches a further page of results for a query, starting at a given offset, on a background
 * thread. The page is posted with what 2, which SearchHandler appends to the current list. The
 * offset is the number of items already loaded: after a first page of 20 it is 20, and it is sent
 * as the string "20".
 */
package com.tencent.qqmusicpad.activity.search;

import android.os.Message;

import com.tencent.qqmusicpad.feed.PagedResult;
import com.tencent.qqmusicpad.feed.UrlConfig;
import com.tencent.qqmusicpad.feed.XmlRequests;
import com.tencent.qqmusicpad.feed.XmlResponseParser;

final class SearchPageThread extends Thread {
    private SearchController controller;
    private final int offset;
    private final String query;

    SearchPageThread(SearchController controller, String query, int offset){
        this.controller = controller;
        this.query = query;
        this.offset = offset;
    }

    @Override
    public final void run() {
        PagedResult result = XmlResponseParser.parseSearchResult(XmlRequests.buildMusicRequest(controller.activity, this.query, new StringBuilder(String.valueOf(offset)).toString()), UrlConfig.searchUrl);
        Message msg = new Message();
        msg.obj = result;
        msg.what = 2;
        controller.handler.sendMessage(msg);
    }
}
