/*
 * Starts the background threads for first-page searches, further pages and hot words, and shows a
 * loading indicator before each one. Every thread except SuggestThread posts to handler, and
 * SearchHandler hides the indicator after each message. The threads read activity and handler from
 * this object.
 */
package com.tencent.qqmusicpad.activity.search;

import android.os.Handler;

import com.tencent.component.ComponentHelper;

public final class SearchController {
    SearchActivity activity;
    Handler handler = new SearchHandler(this);
    /** The text last searched, whose further pages the result list asks for. */
    String lastKey;

    public SearchController(SearchActivity activity){
        this.activity = activity;
    }

    public final void search(String key){
        // lastKey is updated only here, so searchPage calls made by scrolling keep using the query
        // of the last full search.
        lastKey = key;
		ComponentHelper.showLoading(activity, null, 15);
        new SearchFirstPageThread(this, key).start();
    }

    public final void searchPage(String key, int index){
		ComponentHelper.showLoading(activity, null, 15);
        new SearchPageThread(this, key, index).start();
    }

    public final void loadHotWords(){
		ComponentHelper.showLoading(activity, null, 9);
        new HotWordsThread(this).start();
    }
}
