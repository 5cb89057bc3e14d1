/*
 * Turns a click on one of the search screen's nine hot-word text views into a search. It finds the
 * clicked view by comparing identity and copies that view's text into the search box. It then
 * swaps the tag cloud for the result layout and hands the text to the activity's SearchController.
 * One instance is made per hot-word view, yet each instance can match any of the nine.
 */
package com.tencent.qqmusicpad.activity.search;

import android.view.View;

public final class HotTagClickListener implements View.OnClickListener {
    private SearchActivity activity;
    /**
     * Holds the clicked word only for the length of one onClick call and is cleared to null at its
     * end.
     */
    private String selectedText;

    public HotTagClickListener(SearchActivity activity){
        this.activity = activity;
        selectedText = null;
    }

    @Override
    public final void onClick(View view) {
        if (view == activity.hotWord1)
            selectedText = activity.hotWord1.getText().toString();
        else if (view == activity.hotWord2)
            selectedText = activity.hotWord2.getText().toString();
        else if (view == activity.hotWord3)
            selectedText = activity.hotWord3.getText().toString();
        else if (view == activity.hotWord4)
            selectedText = activity.hotWord4.getText().toString();
        else if (view == activity.hotWord5)
            selectedText = activity.hotWord5.getText().toString();
        else if (view == activity.hotWord6)
            selectedText = activity.hotWord6.getText().toString();
        else if (view == activity.hotWord7)
            selectedText = activity.hotWord7.getText().toString();
        else if (view == activity.hotWord8)
            selectedText = activity.hotWord8.getText().toString();
        else if (view == activity.hotWord9)
            selectedText = activity.hotWord9.getText().toString();

        // The text goes into the box before the search starts, so the box shows the query that is
        // being run.
        activity.searchEdit.setText(selectedText);
        activity.tagCloudLayout.setVisibility(View.GONE);
        activity.resultLayout.setVisibility(View.VISIBLE);
        activity.searchController.search(selectedText);
        selectedText = null;
    }
}
