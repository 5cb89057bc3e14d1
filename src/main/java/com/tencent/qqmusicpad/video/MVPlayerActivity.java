/*
 * Video player screen. It reads the video list and start index from the intent, builds TopBar and
 * VideoController, wraps each one's view in a ViewFlipper, and starts the first video shortly
 * after on InitialPlayThread. Touches and the menu key show the bars and schedule a
 * ControllerHideTask 5 s later. Stopping finishes the screen, and destroying it releases the
 * player.
 */
package com.tencent.qqmusicpad.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.tencent.component.ComponentHelper;
import com.tencent.component.ExVideoView;
import com.tencent.qqmusicpad.adapter.MvListItem;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.R;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 视频播放
 */
public class MVPlayerActivity extends Activity{

	VideoController controller;

	ViewFlipper controllerBar;

	ViewFlipper topBarFlipper;

	private TopBar topBar;

	ControllerAnimator animator = new ControllerAnimator();

	private ExVideoView videoView;


	/**
	 * Every call creates a new Timer and task, and tasks scheduled earlier are not cancelled.
	 * Showing is skipped while the bars are visible.
	 */
	private void showControlsTemporarily(){
		Timer timer = new Timer();
		ControllerHideTask hideTask = new ControllerHideTask(this, timer);
		if(controllerBar.getVisibility() == View.INVISIBLE){
			ControllerAnimator.showControls(this ,controller, controllerBar, topBarFlipper);
		}
		// Delay of 5000 ms. The task only posts to a handler, so the change to the view happens on
		// the UI thread.
		timer.schedule(hideTask, 5*1000);
	}

	/** Called when the activity is first created. */
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setContentView(R.layout.form_mvplayer);
		HomeActivityGroup.currentTag = "MVPlayerActivity";

		videoView = (ExVideoView) findViewById(R.id.f_mvplayer_videoview);

		// The list is the Serializable extra that ControllerAnimator.startPlayer puts in. start
		// defaults to 0 and must be a valid index into the list, because the title is read from
		// that entry.
		ArrayList<MvListItem> videoList = (ArrayList<MvListItem>) getIntent().getSerializableExtra("DefPlayerVideoItem");
		int start = getIntent().getIntExtra("DefStartIndex", 0);


		topBar = new TopBar(this, ((MvListItem) videoList.get(start)).title, ((MvListItem) videoList.get(start)).singer, this);

		topBarFlipper = new ViewFlipper(this);
		topBarFlipper.addView(topBar.getView());
		topBarFlipper.setVisibility(View.VISIBLE);
		LinearLayout topBarView = (LinearLayout) this.findViewById(R.id.f_mvplayer_topbar);
		topBarView.addView(topBarFlipper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

//初始化VideoController
		controller = new VideoController(this, videoView, videoList, topBar);

		//将控制条添加到挡板中
		controllerBar = new ViewFlipper(this);
		controllerBar.addView(controller.getPanelView());
		// Both bars start VISIBLE, so the first showControlsTemporarily call below only schedules
		// the hide task.
		controllerBar.setVisibility(View.VISIBLE);

		LinearLayout controllerView = (LinearLayout) this.findViewById(R.id.f_mvplayer_controllerbar);
		controllerView.addView(controllerBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		//播放第一首
		new InitialPlayThread(this,start).start();
		// The first video starts 100 ms later on InitialPlayThread, after the controller is built.
		showControlsTemporarily();
	}




	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// MENU falls through to default, which does nothing, so every key still reaches
		// super.onKeyDown.
		case KeyEvent.KEYCODE_MENU:
			showControlsTemporarily();
		default :
			;
		}
		return super.onKeyDown(keyCode, event);
	}




	/**
	 *  退出界面
	 */
	@Override
	public void onStop() {
		// Finishing in onStop means this screen closes once it is no longer visible and is not
		// returned to.
		ComponentHelper.hideLoading();
		this.finish();
		super.onStop();
	}

	/**
	 *  The screen is gone: the player's progress poll ends with it.
	 */
	@Override
	public void onDestroy() {
		controller.player.release();
		super.onDestroy();
	}

	/**
	 *  触摸屏幕显示控制条
	 */

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Only ACTION_DOWN shows the bars. Returning true marks every touch event as consumed.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			showControlsTemporarily();
		}

		return true;
	}

	/**
	 *  暂停时重置播放控制
	 */
	@Override
	public void onPause() {
		// resetToPlay runs on every pause, before super.onPause.
		controller.resetToPlay();
		super.onPause();
	}

}
