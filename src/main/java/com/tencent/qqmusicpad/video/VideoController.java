/*
 * Builds the video control panel and ties it to one VideoPlayer and an ordered video list. The
 * constructor inflates the panel, wires the pause, prev and next buttons to ControlClickListener
 * and the seek bar to SeekBarListener and SeekBarClickListener, then creates the player with the
 * panel's time views. playIndex sets currentIndex, posts to ControllerStateHandler to update the
 * buttons and asks the player to load the item's vid. The package-visible fields are the state
 * those helper classes read and write.
 */
package com.tencent.qqmusicpad.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.component.ComponentHelper;
import com.tencent.component.ExVideoView;
import com.tencent.component.ToastUtil;
import com.tencent.qqmusicpad.adapter.MvListItem;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;
import com.tencent.util.NetworkUtil;

import java.util.ArrayList;

public final class VideoController {
   /**
    * Items are cast to MvListItem in playIndex; the list's size decides which of prev and next
    * stay enabled.
    */
   ArrayList videoList;
   int currentIndex = 0;
   int progress;
   /**
    * Stays -1 until a seek bar drag ends while the player is not playing.
    */
   int seekPosition = -1;
   TopBar topBar = null;
   ImageView prevButton;
   VideoPlayer player;
   ImageView nextButton;
   ImageView pauseButton;
   private View panelView;
   private TextView currentTimeView;
   private TextView durationView;
   private SeekBar seekBar;
   Activity activity;
   /**
    * Built at construction, so it posts to the looper of the thread that creates the controller.
    */
   private Handler uiHandler = new ControllerStateHandler(this);

   public VideoController(Activity activity, ExVideoView videoView, ArrayList videoList, TopBar topBar) {
      this.activity = activity;
      this.videoList = videoList;
      this.topBar = topBar;
      // Inflated without a parent; the caller attaches it through getPanelView.
      this.panelView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.controller_panel, null);
      this.pauseButton = (ImageView)this.panelView.findViewById(R.id.ctrl_btnPause);
      this.pauseButton.setOnClickListener(new ControlClickListener(this));
      this.pauseButton.requestFocus();
      this.prevButton = (ImageView)this.panelView.findViewById(R.id.ctrl_btnPrev);
      this.prevButton.setOnClickListener(new ControlClickListener(this));
      this.nextButton = (ImageView)this.panelView.findViewById(R.id.ctrl_btnNext);
      this.nextButton.setOnClickListener(new ControlClickListener(this));
      this.currentTimeView = (TextView)this.panelView.findViewById(R.id.ctrl_txtCurrent);
      this.durationView = (TextView)this.panelView.findViewById(R.id.ctrl_txtDuration);
      this.seekBar = (SeekBar)this.panelView.findViewById(R.id.ctrl_skbProgress);
      this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
      this.seekBar.setOnClickListener(new SeekBarClickListener(this));
      // Creating the player starts its once-a-second progress timer right away.
      this.player = new VideoPlayer(activity, videoView, this.currentTimeView, this.durationView, this.seekBar, new VideoAdvanceListener(this));
   }

   public final void focusPauseButton() {
      this.pauseButton.requestFocus();
   }

   //播放指定位置的视频
   public final void playIndex(int index) {
      this.currentIndex = index;
      // Only the not-connected and read-timeout messages block playback; any other text lets
      // loading go on.
      String msg = NetworkUtil.getNetworkMessage(this.activity);
      if(!msg.equals("网络未连接") && !msg.equals("读取数据超时")) {
         ComponentHelper.showLoading(this.activity, PathUtil.getResourceText(R.string.loading_video), -1);
         // The message's what carries the index, but ControllerStateHandler reads currentIndex
         // from the controller instead.
         this.uiHandler.sendEmptyMessage(this.currentIndex);
         // index must lie within videoList; otherwise get throws after currentIndex and the
         // loading indicator are already set.
         player.loadVideo(((MvListItem)this.videoList.get(index)).vid, 0);
      } else {
         // With no usable network only a toast shows, and currentIndex keeps the new index.
         ToastUtil.show(this.activity, msg);
      }

   }

   public final View getPanelView() {
      return this.panelView;
   }

   /**
    * Leaves the player paused, with the play icon showing and any loading indicator hidden.
    */
   public final void resetToPlay() {
      ComponentHelper.hideLoading();
      this.player.pause();
      this.pauseButton.setImageResource(R.drawable.ctrl_play);
   }
}
