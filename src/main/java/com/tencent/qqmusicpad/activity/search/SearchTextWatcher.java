/*
 * Starts a suggestion lookup on each change to the search box whose text is not empty and whose
 * suggestions are enabled. The before and after hooks do nothing.
 */
package com.tencent.qqmusicpad.activity.search;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    private SearchActivity activity;

    SearchTextWatcher(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String key = charSequence.toString();
        // Clearing the box gives empty text and starts no lookup. Each qualifying change starts
        // its own SuggestThread, and no running lookup is cancelled.
        if (key.length() > 0 && activity.searchEdit.isSuggestEnabled()) {
            new SuggestThread(activity.searchController, key).start();
        }
    }
}
