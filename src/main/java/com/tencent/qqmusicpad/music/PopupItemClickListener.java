/*
 * Handles a tap on a playlist popup entry. A remote song is not opened when NetworkUtil reports no
 * network, and the popup then stays open. Tapping the current song only closes the popup; any
 * other song starts through MusicService.play, which passes along the existing
 * MusicService.startPosition.
 */
package com.tencent.qqmusicpad.music;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.util.NetworkUtil;
import com.tencent.qqmusicpadhd.SongInfo;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {
	private PopupWindowHelper popup;

	PopupItemClickListener(PopupWindowHelper popupWindowHelper) {
		this.popup = popupWindowHelper;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position,
			long id) {

		if (((SongInfo) MusicService.playlist.get(position)).url.contains("http://"))
			if (!NetworkUtil.checkNetwork(popup.context)) {
				return;
			}
		if (position == MusicService.currentIndex) {
			popup.dismiss();
			return;
		} else {
			MusicService
					.play(popup.context, MusicService.playlist, position, MusicService.startPosition);
			popup.dismiss();
			return;
		}

	}
}
