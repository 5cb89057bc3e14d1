/*
 * Callback that ProgressHandler runs near the end of a video. It moves to the next video and
 * updates the title bar, or finishes the activity after the last video.
 */
package com.tencent.qqmusicpad.video;

import com.tencent.qqmusicpad.adapter.MvListItem;

final class VideoAdvanceListener implements VideoCallback {

	private VideoController controller;

	VideoAdvanceListener(VideoController controller) {
		this.controller = controller;
	}


	@Override
	public final void onChanged() {
		// With 3 videos, index 0 or 1 advances and index 2 finishes the activity. An empty list
		// matches neither branch.
		if (controller.currentIndex < controller.videoList.size() - 1) {
			// 个数没越界
			controller.currentIndex++;
			controller.topBar.setTitleAndText(((MvListItem) controller.videoList.get(
					controller.currentIndex)).title, ((MvListItem) controller.videoList
					.get(controller.currentIndex)).singer);

			// 播放对应视频
			controller.playIndex(controller.currentIndex);
		} else if (controller.currentIndex == controller.videoList.size() - 1) {

			controller.activity.finish();

		}

	}
}
