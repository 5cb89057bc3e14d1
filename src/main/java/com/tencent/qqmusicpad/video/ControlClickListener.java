package com.tencent.qqmusicpad.video;

import android.view.View;

import com.tencent.component.ComponentHelper;
import com.tencent.qqmusicpad.adapter.MusicListItem;
import com.tencent.qqmusicpadhd.R;

/*
 * 视频控制条各按钮响应 
 */
final class ControlClickListener implements View.OnClickListener {
	private VideoController player;
	
	ControlClickListener(VideoController player) {
		super();
		this.player = player;
	}	
		

	@Override
	public final void onClick(View button){
		
		if(button == player.pauseButton) {
			if (player.player.isPlaying()) {
				// Hides the loading indicator so it does not stay up while paused.
				ComponentHelper.hideLoading();
				player.player.pause();
				player.pauseButton.setImageResource(R.drawable.ctrl_play);

			} else {

				if (!player.player.isPlaying()) {
					player.player.play();
					player.pauseButton.setImageResource(R.drawable.ctrl_pause);
					// A seek chosen while paused is kept in seekPosition and applied after play;
					// -1 means none.
					if (player.seekPosition != -1) {
						player.player.seekTo(player.seekPosition);
						player.seekPosition = -1;
					}

				}

			}

			// 播放上一首
		} else if(button == player.prevButton) {
			// Previous and next stop at the list ends; neither wraps.
			if (player.currentIndex > 0) {
				player.currentIndex--;
				player.topBar.setTitleAndText(((MusicListItem) player.videoList.get(
						player.currentIndex)).title, ((MusicListItem) player.videoList
						.get(player.currentIndex)).singer);

				player.playIndex(player.currentIndex);
			}
			// 播放下一首
		} else if(button == player.nextButton) {
			if (player.currentIndex < player.videoList.size() - 1) {
				// 个数没越界
				player.currentIndex++;
				player.topBar.setTitleAndText(((MusicListItem) player.videoList.get(
						player.currentIndex)).title, ((MusicListItem) player.videoList
						.get(player.currentIndex)).singer);

				// 播放对应视频
				player.playIndex(player.currentIndex);
			}
		}

	}
}
