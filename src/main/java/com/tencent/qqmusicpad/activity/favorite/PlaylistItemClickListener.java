/*
 * Plays the song list starting at the tapped row, but only when NetworkUtil.checkNetwork passes.
 * The row position is the start index into playlistItems, whose order matches the rows
 * FavoriteHandler builds.
 */
package com.tencent.qqmusicpad.activity.favorite;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.util.NetworkUtil;
import com.tencent.qqmusicpadhd.HomeActivityGroup;

final class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
	private FavoriteActivity activity;
	
	PlaylistItemClickListener(FavoriteActivity act) {
		this.activity = act;
	}

    @SuppressWarnings("unused") @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        if (NetworkUtil.checkNetwork(activity)) {
        	HomeActivityGroup.topBar.setPlayerVisibility(View.VISIBLE);
            PlaylistLoader.playSongs(activity.playlistItems, position);
        }
    }
        
}
