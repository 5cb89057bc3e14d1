/*
 * Tracks the seek bar for VideoController. Each change is stored in progress. On release the
 * player seeks there if it is playing; otherwise the value is kept in seekPosition.
 */
package com.tencent.qqmusicpad.video;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
   private VideoController controller;

   SeekBarListener(VideoController controller) {
      this.controller = controller;
   }

   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // fromUser is not checked, so progress values set in code are stored too.
      this.controller.progress = progress;
   }

   public final void onStartTrackingTouch(SeekBar seekBar) {
   }

   public final void onStopTrackingTouch(SeekBar seekBar) {
      if(this.controller.player.isPlaying()) {
         this.controller.player.seekTo(this.controller.progress);
      } else {
         this.controller.seekPosition = this.controller.progress;
      }

   }
}
