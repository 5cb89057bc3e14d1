package com.tencent.qqmusicpad.video;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
   private TopBar wrapper;

   FinishClickListener(TopBar titleBar) {
      this.wrapper = titleBar;
   }

   /**
    * Closes the activity held by the title bar this listener was built with.
    */
   public final void onClick(View view) {
      this.wrapper.activity.finish();
   }
}
