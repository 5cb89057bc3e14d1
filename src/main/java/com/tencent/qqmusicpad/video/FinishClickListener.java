/*
 * Closes the activity held by the given TopBar when the view is clicked.
 */
package com.tencent.qqmusicpad.video;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
   private TopBar topBar;

   FinishClickListener(TopBar topBar) {
      this.topBar = topBar;
   }

   public final void onClick(View view) {
      this.topBar.activity.finish();
   }
}
