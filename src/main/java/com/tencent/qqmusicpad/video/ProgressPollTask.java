/*
 * Timer task that posts message 0 to playerView.handler while the video view is playing, so that
 * ProgressHandler does its work on the handler's thread.
 */
package com.tencent.qqmusicpad.video;

import java.util.TimerTask;

/*
 *  视频进度定时器任务
 */
final class ProgressPollTask extends TimerTask {
	
	 private VideoPlayer playerView;
	 
	 ProgressPollTask(VideoPlayer playerView) {
		super();
		this.playerView = playerView;
	}

	public void run() {
		if (playerView.videoView != null) {
			// While playback is paused or stopped, no message is sent, so the time and bars stop
			// updating.
			if (playerView.videoView.isPlaying()) {
				playerView.handler.sendEmptyMessage(0);
			}
		
		}
	}

}
