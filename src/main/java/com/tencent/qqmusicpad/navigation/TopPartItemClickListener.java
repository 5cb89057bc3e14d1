package com.tencent.qqmusicpad.navigation;

import android.view.View;
import android.widget.AdapterView;

/**
 * Clicking listener for top parts
 * 
 */
final class TopPartItemClickListener implements AdapterView.OnItemClickListener {
    private TopBar topBar;

    /**
     * Constructs the listener
     * 
     * @param topBar The bar that contains the grid
     */
    TopPartItemClickListener(TopBar topBar) {
        this.topBar = topBar;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
     * .AdapterView, android.view.View, int, long)
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Grid position indexes topItemIds directly, so the titles and activity ids given to
        // TopBar must have the same order and length.
        int itemId = ((Integer) topBar.topItemIds.get(position)).intValue();
        topBar.openActivity(itemId);
    }
}
