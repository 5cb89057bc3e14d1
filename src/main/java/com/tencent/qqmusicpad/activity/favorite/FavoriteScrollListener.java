/*
 * Shows the refresh button and the line under the grid only while the last grid item is visible,
 * and hides both otherwise.
 */
package com.tencent.qqmusicpad.activity.favorite;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

final class FavoriteScrollListener implements AbsListView.OnScrollListener {
    private FavoriteActivity activity;

    FavoriteScrollListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unused") @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The two values are equal when the final item is on screen. With an empty grid both are
        // -1 (0 - 1 for the count, and no children for the last visible position), so the button
        // is shown then too.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.favoriteGrid.getLayoutParams();
            // The grid's bottom margin is 150 while the button is shown and 0 while it is hidden.
            lp.bottomMargin = 150;
            activity.favoriteGrid.setLayoutParams(lp);
            activity.refreshButton.setVisibility(View.VISIBLE);
            activity.gridLine.setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.favoriteGrid.getLayoutParams();
            lp.bottomMargin = 0;
            activity.favoriteGrid.setLayoutParams(lp);
            activity.refreshButton.setVisibility(View.GONE);
            activity.gridLine.setVisibility(View.GONE);
        }
    }

    /**
     * Scroll state changes are ignored; only onScroll drives the toggling.
     */
    @SuppressWarnings("unused") @Override 
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
