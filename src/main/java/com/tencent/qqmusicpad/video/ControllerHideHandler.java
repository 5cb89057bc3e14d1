/*
 * Acts on message 1 on the looper of the thread that created it. When the task's activity shows
 * its controller bar, the animator hides the bar and the top bar flipper. The timer is then
 * cancelled, which drops every task still scheduled on it. Case 1 falls through, so
 * super.handleMessage runs for every message.
 */
package com.tencent.qqmusicpad.video;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Timer;

final class ControllerHideHandler extends Handler {
   private ControllerHideTask task;
   private final Timer timer;

   ControllerHideHandler(ControllerHideTask task, Timer timer) {
      this.task = task;
      this.timer = timer;
   }

   public final void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         if(this.task.activity.controllerBar.getVisibility() == View.VISIBLE) {
            this.task.activity.animator.hideControls(this.task.activity, this.task.activity.controllerBar, this.task.activity.topBarFlipper);
            this.timer.cancel();
         }
      default:
         super.handleMessage(msg);
      }
   }
}
