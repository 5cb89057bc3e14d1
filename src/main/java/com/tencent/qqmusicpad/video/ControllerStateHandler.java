/*
 * Ignores the message's contents and rebuilds the prev and next button state from the controller's
 * currentIndex and videoList size. It then focuses the pause button and shows its pause image.
 * VideoController.playIndex posts here after setting currentIndex, so the buttons match the video
 * being loaded.
 */
package com.tencent.qqmusicpad.video;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusicpadhd.R;

final class ControllerStateHandler extends Handler {
   private VideoController controller;

   ControllerStateHandler(VideoController controller) {
      this.controller = controller;
   }

   public final void handleMessage(Message msg) {
      // The single-item case is checked first, so one video at index 0 disables both buttons
      // rather than only prev.
      if (this.controller.videoList.size() == 1) {
         controller.nextButton.setEnabled(false);
         controller.nextButton.setFocusable(false);
         controller.prevButton.setEnabled(false);
         controller.prevButton.setFocusable(false);
      } else if (this.controller.currentIndex == this.controller.videoList.size() - 1) {
         controller.nextButton.setEnabled(false);
         controller.nextButton.setFocusable(false);
         controller.prevButton.setEnabled(true);
         controller.prevButton.setFocusable(true);
      } else if (this.controller.currentIndex == 0) {
         controller.nextButton.setEnabled(true);
         controller.nextButton.setFocusable(true);
         controller.prevButton.setEnabled(false);
         controller.prevButton.setFocusable(false);
      } else {
         controller.nextButton.setEnabled(true);
         controller.nextButton.setFocusable(true);
         controller.prevButton.setEnabled(true);
         controller.prevButton.setFocusable(true);
      }

      controller.pauseButton.requestFocus();
      controller.pauseButton.setImageResource(R.drawable.ctrl_pause);
      super.handleMessage(msg);
   }
}
