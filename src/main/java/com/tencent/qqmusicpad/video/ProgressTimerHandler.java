package com.tencent.qqmusicpad.video;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

final class ProgressTimerHandler extends Handler {
   private ControllerHideTask panel;
   private final Timer timer;

   ProgressTimerHandler(ControllerHideTask task, Timer timer) {
      this.panel = task;
      this.timer = timer;
   }

   /**
    * On what 1, hides a visible control panel and cancels the timer, which then accepts no new
    * tasks. Case 1 also reaches super.handleMessage.
    */
   public final void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         if(this.panel.activity.controlPanel.getVisibility() == 0) {
            this.panel.activity.panelAnimator.hideControls(this.panel.activity, this.panel.activity.controlPanel, this.panel.activity.titlePanel);
            this.timer.cancel();
         }
      default:
         super.handleMessage(msg);
      }
   }
}
