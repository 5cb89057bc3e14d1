package com.tencent.qqmusicpad.video;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Timer;

final class ControllerHideHandler extends Handler {
   private ControllerHideTask panel;
   private final Timer timer;

   ControllerHideHandler(ControllerHideTask task, Timer timer) {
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
         if(this.panel.activity.controllerBar.getVisibility() == View.VISIBLE) {
            this.panel.activity.animator.hideControls(this.panel.activity, this.panel.activity.controllerBar, this.panel.activity.topBarFlipper);
            this.timer.cancel();
         }
      default:
         super.handleMessage(msg);
      }
   }
}
