/*
 * Reloads the favourites from the server after clearing the grid and the current song list.
 */
package com.tencent.qqmusicpad.activity.favorite;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	
	private FavoriteActivity activity;
	
    RefreshClickListener(FavoriteActivity act) {
    	this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        // Does nothing until a first load has set playlistItems.
        if (activity.playlistItems == null) {
            return;
        }
        
        activity.gridAdapter.clear();
        if (activity.playlistItems.size() > 0) {
        	activity.playlistItems.clear();
        }
        activity.loadFavorites();
    }
}
