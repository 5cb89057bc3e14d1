/*
 * Runs on the Timer's thread once the delay set in showControlsTemporarily has passed, and posts
 * message what 1 to a ControllerHideHandler. That handler was built with this task and the timer.
 */
package com.tencent.qqmusicpad.video;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/*
 *  控制条消失任务
 */


final class ControllerHideTask extends TimerTask {

	final MVPlayerActivity activity;

	private Handler hideHandler;
	ControllerHideTask(MVPlayerActivity activity, Timer timer) {
		super();
		this.activity = activity;
		// Built in the constructor, so the handler binds to the caller's Looper, which is the UI
		// thread when called from MVPlayerActivity.
		hideHandler = new ControllerHideHandler(this, timer);
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 1;
		hideHandler.sendMessage(msg);
	}


}
