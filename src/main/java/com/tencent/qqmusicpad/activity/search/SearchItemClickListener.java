/*
 * Plays the tapped search result when a network is available. It shows the player in the top bar
 * and builds a one-song list from the item at that position in searchResult.items. That list is
 * passed to playSongs. The position is used directly as an index into items, matching the order in
 * which SearchHandler fills the adapter.
 */
package com.tencent.qqmusicpad.activity.search;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.util.NetworkUtil;
import com.tencent.qqmusicpad.feed.ItemInfo;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.SongInfo;

import java.util.ArrayList;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	private SearchActivity activity;

	SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Without a network nothing happens, not even showing the mini player.
		if (NetworkUtil.checkNetwork(activity)) {
			HomeActivityGroup.topBar.setPlayerVisibility(View.VISIBLE);

			ArrayList songInfos = new ArrayList();
			// Builds the SongInfo from the item's id, type, name, singer, album and url, with null
			// as the sixth argument.
			songInfos.add(new SongInfo(((ItemInfo) activity.searchResult.items.get(position)).id,
							((ItemInfo) activity.searchResult.items.get(position)).type,
							((ItemInfo) activity.searchResult.items.get(position)).name,
							((ItemInfo) activity.searchResult.items.get(position)).singer,
							((ItemInfo) activity.searchResult.items.get(position)).album, null,
							((ItemInfo) activity.searchResult.items.get(position)).url));
			// Index 0 starts playback at the only song in the list; the last argument is passed
			// through unchanged.
			HomeActivityGroup.topBar.playSongs(songInfos, 0,
					2);
		}
	}
}
