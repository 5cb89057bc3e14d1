/*
 * Handles taps on the favourite-list grid. It marks the tapped cell as selected, then either
 * clears the song list for a list whose count c is "0" or loads that list's songs on a
 * PositionLoadThread.
 */
package com.tencent.qqmusicpad.activity.favorite;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.component.ComponentHelper;
import com.tencent.qqmusicpad.feed.SongDetail;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Package-visible so PositionLoadThread can reach the activity through this listener.
     */
    final FavoriteActivity activity;

    ItemClickListener(FavoriteActivity act) {
    	this.activity = act;        
    }

    @SuppressWarnings("unused") @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {    	
    	activity.gridAdapter.setSelectedPosition(position);
        // An empty list needs no request: clearing playlistItems and posting message 1 draws an
        // empty song list and hides the loading indicator.
        if (((SongDetail) activity.favoriteSongs.get(position)).c.equalsIgnoreCase("0")) {
        	activity.playlistItems.clear();
        	activity.handler.sendEmptyMessage(1);
        } else {        	
            ComponentHelper.showLoading(activity, null, -1);            
            new PositionLoadThread(this, position).start();
        }
    }    
}
