/*
 * Waits 100 ms on its own thread, then plays the video at startIndex through the activity's
 * controller.
 */
package com.tencent.qqmusicpad.video;

/*
 *  延迟播放初始视频的线程
 */

final class InitialPlayThread extends Thread{

	private MVPlayerActivity activity;

	private final int startIndex;

	InitialPlayThread(MVPlayerActivity activity, int startIndex) {
		super();
		this.activity = activity;
		this.startIndex = startIndex;
	}

	@Override
	public final void run() {
		try {
			// If the sleep is interrupted, the video is not started and the exception is only
			// printed.
			sleep(100);
			activity.controller.playIndex(startIndex);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}


	}

}
