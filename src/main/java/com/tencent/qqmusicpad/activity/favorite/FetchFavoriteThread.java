/*
 * Fetches the user's favourite lists on a background thread, then loads the songs of the first
 * list. It hands both to FavoriteActivity through its fields and through handler messages 0 and 1.
 * requestFavorites builds a favor XML element with reqtype 4 and sends it through XmlRequests as a
 * signed request of type 114.
 */
package com.tencent.qqmusicpad.activity.favorite;

import android.content.Context;

import com.tencent.component.ComponentHelper;
import org.jdom.Element;
import com.tencent.qqmusicpad.feed.KeyValue;
import com.tencent.qqmusicpad.feed.UrlConfig;
import com.tencent.qqmusicpad.feed.XmlRequests;
import com.tencent.qqmusicpad.feed.XmlResponseParser;
import com.tencent.qqmusicpadhd.UserConfig;

import java.util.ArrayList;
import java.util.List;

final class FetchFavoriteThread extends Thread {
    private FavoriteActivity activity;

    FetchFavoriteThread(FavoriteActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public final void run() {
        // Uses the account in UserConfig.qq; requestFavorites reads the auth token itself.
        String result = requestFavorites(activity, UserConfig.qq, "4");
        activity.favoriteSongs = XmlResponseParser.parseDetailList(result, UrlConfig.favUrl);
        // favoriteSongs is assigned before message 0 because the handler reads it. An empty result
        // sends no message and only hides the loading indicator.
        if (activity.favoriteSongs.size() != 0) {
            activity.handler.sendEmptyMessage(0);
            // Loads the songs of the first list, index 0, while the UI thread may already be
            // handling message 0.
            activity.playlistItems = activity.playlistLoader.loadSongs(activity.favoriteSongs, 0);
            if (activity.playlistItems.size() >= 0) {
                activity.handler.sendEmptyMessage(1);
            }
        } else {
            ComponentHelper.hideLoading();
        }
    }


    private static String requestFavorites(Context context, String qq, String reqType) {
        // The parameters stay in this order, seq, auth, reqtype, qq, dc, and become child text
        // elements of favor in the same order.
        final List xmlParams = new ArrayList();
        xmlParams.add(new KeyValue("seq", "1"));
        xmlParams.add(new KeyValue("auth", UserConfig.auth));
        xmlParams.add(new KeyValue("reqtype", reqType));
        xmlParams.add(new KeyValue("qq", qq));
        xmlParams.add(new KeyValue("dc", "0"));
        final Element xml = new Element("favor");
        for (int i = 0; i < xmlParams.size(); i++) {
            xml.addContent(XmlRequests.createTextElement(((KeyValue) xmlParams.get(i)).key, ((KeyValue) xmlParams.get(i)).value));
        }
        // Returns the raw response string; run() does the parsing.
        return XmlRequests.buildSignedRequest(context, "114", xml);
    }

}
