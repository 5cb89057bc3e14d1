/*
 * Static helpers that show the video control bars with an enter animation, hide them with an exit
 * animation, check the network on a worker thread and then open MVPlayerActivity. Prompts are
 * posted to the shared promptHandler: what 0 carries a DialogItemClickListener and what 1 carries
 * a text.
 */
package com.tencent.qqmusicpad.video;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.tencent.qqmusicpad.adapter.MvListItem;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;

import java.util.ArrayList;

public final class ControllerAnimator {

	/**
	 * Created when the class is initialized, so it binds to the Looper of that thread;
	 * VideoLoaderThread posts to it from its worker thread.
	 */
	static Handler promptHandler = new DialogMessageHandler();

	// 视频加载线程
	public static void loadVideos(Context context, int index, ArrayList<MvListItem> videos){
		new VideoLoaderThread(context, index, videos).start(); 
	}


	// 控制条启动的动画效果
	public static void showControls(Context context ,VideoController controller, ViewFlipper controllerBar, ViewFlipper topBar){

		// Acts only on INVISIBLE bars, the state ControllerAnimationListener leaves them in; a bar
		// that is already showing is left as it is.
		if(controllerBar.getVisibility() == View.INVISIBLE){
			controller.focusPauseButton();
			controllerBar.setVisibility(View.VISIBLE);
			Animation controllerAnimationIn = AnimationUtils.loadAnimation(context, R.anim.controller_enter);
			controllerBar.setInAnimation(controllerAnimationIn);
			// Each flipper holds one view, so showNext shows that same view again and starts the
			// in animation set just above.
			controllerBar.showNext();

			topBar.setVisibility(View.VISIBLE);
			Animation topBarAnimationIn = AnimationUtils.loadAnimation(context, R.anim.controller_enter);
			topBar.setInAnimation(topBarAnimationIn);
			topBar.showNext();

		}
	}


	// 打开视频播放界面，列表为空时提示
	static void startPlayer(Context context, int index, ArrayList<MvListItem> videos){
		// A null list posts the no-video text as what 1 instead of opening the player. An empty
		// list still opens it.
		if(videos == null) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = PathUtil.getResourceText(R.string.found_no_video);
			promptHandler.sendMessage(msg);
		}else {
			Intent intent = new Intent();
			intent.setClass(context, MVPlayerActivity.class);
			// MVPlayerActivity reads the list back under "DefPlayerVideoItem" as a Serializable
			// and the start index under "DefStartIndex".
			intent.putExtra("DefPlayerVideoItem", videos);
			intent.putExtra("DefStartIndex", index);
			context.startActivity(intent);
		}
	}


	// 控制条退出的动画效果
	public final void hideControls(Context context, ViewFlipper controllerBar, ViewFlipper topBar){

		if(controllerBar.getVisibility() == View.VISIBLE){
			Animation animationOut = AnimationUtils.loadAnimation(context, R.anim.controller_exit);
			// The exit animation carries the listener that makes both bars invisible when it ends,
			// and the same animation object is then used for the top bar.
			animationOut.setAnimationListener(new ControllerAnimationListener(this, controllerBar, topBar));
			controllerBar.setInAnimation(animationOut);
			controllerBar.showNext();

			topBar.setInAnimation(animationOut);
			topBar.showNext();
		}
	}
}
