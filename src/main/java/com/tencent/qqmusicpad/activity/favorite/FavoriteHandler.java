/*
 * Runs on the UI thread, because FavoriteActivity creates it in a field initializer. It copies the
 * lists that background threads fill into the adapters. Message 0 fills the grid from
 * favoriteSongs. Message 1 rebuilds the song list from playlistItems and hides the loading
 * indicator.
 */
package com.tencent.qqmusicpad.activity.favorite;

import android.os.Handler;
import android.os.Message;

import com.tencent.component.ComponentHelper;
import com.tencent.qqmusicpad.feed.ItemInfo;
import com.tencent.qqmusicpad.feed.SongDetail;

final class FavoriteHandler extends Handler {
    private FavoriteActivity activity;

    FavoriteHandler(FavoriteActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public final void handleMessage(Message msg) {
    	if(msg.what == 0)
    	{
    		int limit = activity.favoriteSongs.size();
    		for (int i = 0; i < limit; i++) {
    			// Each cell shows the list's name and its count c followed by 首; the first and
    			// last arguments are empty strings.
    			activity.gridAdapter.addItem("", ((SongDetail) activity.favoriteSongs.get(i)).name, ((SongDetail) activity.favoriteSongs.get(i)).c + "首", "");
    		}
    		activity.gridAdapter.notifyDataSetChanged();
    		// Selects the first list, which matches FetchFavoriteThread loading the songs at
    		// position 0.
    		activity.gridAdapter.setSelectedPosition(0);
    	}
        else if(msg.what == 1)
        {
        	// Clearing first is needed because addItem appends, so the rows of a previous list
        	// would otherwise remain.
        	activity.playlistAdapter.clear();
        	int limit = activity.playlistItems.size();
        	for(int i = 0; i < limit; i++)
        	{
        		activity.playlistAdapter.addItem(((ItemInfo) activity.playlistItems.get(i)).name,((ItemInfo) activity.playlistItems.get(i)).singer);
        	}
        	activity.playlistView.setAdapter(activity.playlistAdapter);
        	activity.playlistAdapter.notifyDataSetChanged();
        	ComponentHelper.hideLoading();
        }        
    }

}
