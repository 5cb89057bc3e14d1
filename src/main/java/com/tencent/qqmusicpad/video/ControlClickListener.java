/*
 * Handles the pause, previous and next buttons by comparing the clicked view with the controller's
 * buttons. Pause toggles the player; previous and next move currentIndex, update the title bar and
 * play that video. It shares currentIndex and seekPosition with VideoController,
 * SeekBarClickListener and VideoAdvanceListener.
 */
package com.tencent.qqmusicpad.video;

import android.view.View;

import com.tencent.component.ComponentHelper;
import com.tencent.qqmusicpad.adapter.MvListItem;
import com.tencent.qqmusicpadhd.R;

/*
 * 视频控制条各按钮响应 
 */
final class ControlClickListener implements View.OnClickListener {
	private VideoController controller;
	
	ControlClickListener(VideoController controller) {
		super();
		this.controller = controller;
	}	
		

	@Override
	public final void onClick(View button){
		
		if(button == controller.pauseButton) {
			// Pausing also hides any loading indicator and switches the icon to play.
			if (controller.player.isPlaying()) {
				ComponentHelper.hideLoading();
				controller.player.pause();
				controller.pauseButton.setImageResource(R.drawable.ctrl_play);

			} else {

				if (!controller.player.isPlaying()) {
					controller.player.play();
					controller.pauseButton.setImageResource(R.drawable.ctrl_pause);
					// A seekPosition of -1 means no seek is pending. A position that
					// SeekBarClickListener stored while paused is applied once play starts, then
					// cleared.
					if (controller.seekPosition != -1) {
						controller.player.seekTo(controller.seekPosition);
						controller.seekPosition = -1;
					}

				}

			}

			// 播放上一首
		} else if(button == controller.prevButton) {
			// At the first video, previous does nothing; the list does not wrap around.
			if (controller.currentIndex > 0) {
				controller.currentIndex--;
				controller.topBar.setTitleAndText(((MvListItem) controller.videoList.get(
						controller.currentIndex)).title, ((MvListItem) controller.videoList
						.get(controller.currentIndex)).singer);

				controller.playIndex(controller.currentIndex);
			}
			// 播放下一首
		} else if(button == controller.nextButton) {
			// With 5 videos, next works from index 0 to 3; at index 4 the click is ignored.
			if (controller.currentIndex < controller.videoList.size() - 1) {
				// 个数没越界
				controller.currentIndex++;
				controller.topBar.setTitleAndText(((MvListItem) controller.videoList.get(
						controller.currentIndex)).title, ((MvListItem) controller.videoList
						.get(controller.currentIndex)).singer);

				// 播放对应视频
				controller.playIndex(controller.currentIndex);
			}
		}

	}
}
