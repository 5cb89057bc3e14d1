package com.tencent.qqmusicpad.video;

import com.tencent.qqmusicpad.adapter.MusicListItem;

final class VideoAdvanceListener implements VideoCallback {

	private VideoController player;

	VideoAdvanceListener(VideoController player) {
		this.player = player;
	}


	@Override
	public final void onChanged() {
		// On completion, plays the next video; after the last one the activity closes.
		if (player.currentIndex < player.videoList.size() - 1) {
			// 个数没越界
			player.currentIndex++;
			player.topBar.setTitleAndText(((MusicListItem) player.videoList.get(
					player.currentIndex)).title, ((MusicListItem) player.videoList
					.get(player.currentIndex)).singer);

			// 播放对应视频
			player.playIndex(player.currentIndex);
		} else if (player.currentIndex == player.videoList.size() - 1) {

			player.activity.finish();

		}

	}
}
