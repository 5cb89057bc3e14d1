package com.tencent.qqmusicpad.video;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
   private VideoTitleBar wrapper;

   FinishClickListener(VideoTitleBar titleBar) {
      this.wrapper = titleBar;
   }

   /**
    * Closes the activity held by the title bar this listener was built with.
    */
   public final void onClick(View view) {
      this.wrapper.activity.finish();
   }
}
