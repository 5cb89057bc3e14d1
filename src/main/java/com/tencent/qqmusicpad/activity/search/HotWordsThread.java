/*
 * Fetches the hot search words on a background thread. It builds a request with code "238" and two
 * parameters, then parses the response as an info list against hotkeyUrl. The list is posted to
 * the controller's handler.
 */
package com.tencent.qqmusicpad.activity.search;

import android.os.Message;

import com.tencent.qqmusicpad.feed.KeyValue;
import com.tencent.qqmusicpad.feed.UrlConfig;
import com.tencent.qqmusicpad.feed.XmlRequests;
import com.tencent.qqmusicpad.feed.XmlResponseParser;

import java.util.ArrayList;
import java.util.List;

final class HotWordsThread extends Thread {
    private SearchController controller;

    HotWordsThread(SearchController controller){
        this.controller = controller;
    }

    @Override
    public final void run() {
        List params = new ArrayList();
        params.add(new KeyValue("gt", "0"));
        params.add(new KeyValue("gl", "0"));
        String res = XmlRequests.buildRequest(controller.activity, "238", params);
        List values = XmlResponseParser.parseInfoList(res, UrlConfig.hotkeyUrl);
        Message msg = new Message();
        msg.obj = values;
        // The value 0 selects SearchHandler's hot-word branch, which writes these values into the
        // hot-word views in order.
        msg.what = 0;
        controller.handler.sendMessage(msg);
    }
}
