/*
 * When the search box reports that its action has finished, repeats the search-button click and so
 * searches the box's current text; passing null works because that listener never reads its view.
 */
package com.tencent.qqmusicpad.activity.search;

import com.tencent.component.ActionListener;

final class SearchRetryListener implements ActionListener {
    private SearchActivity activity;

    SearchRetryListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.searchClickListener.onClick(null);
    }
}
