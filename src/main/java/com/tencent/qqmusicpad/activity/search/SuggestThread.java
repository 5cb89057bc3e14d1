/*
 * Fetches completion suggestions for a keyword on a background thread. It encodes the keyword with
 * StringEncoder as parameter info1, sends request code "227", and parses the response as an info
 * list against smartUrl. The list goes straight to the search box's setSuggestions. Unlike the
 * other search threads, this one does not post through the controller's handler, so no loading
 * indicator is shown or hidden.
 */
package com.tencent.qqmusicpad.activity.search;

import com.tencent.util.StringEncoder;
import com.tencent.qqmusicpad.feed.KeyValue;
import com.tencent.qqmusicpad.feed.UrlConfig;
import com.tencent.qqmusicpad.feed.XmlRequests;
import com.tencent.qqmusicpad.feed.XmlResponseParser;

import java.util.ArrayList;
import java.util.List;

final class SuggestThread extends Thread {
    private SearchController controller;
    private final String keyword;

    SuggestThread(SearchController controller, String keyword){
        this.controller = controller;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        List params = new ArrayList();
        // The keyword is encoded before it is added as a request parameter.
        params.add(new KeyValue("info1", StringEncoder.encode(this.keyword)));
        String res = XmlRequests.buildRequest(controller.activity, "227", params);
        List values = XmlResponseParser.parseInfoList(res, UrlConfig.smartUrl);
        controller.activity.searchEdit.setSuggestions(values);
        for (int i = 0; i < values.size(); i++)
            values.get(i);
    }
}
