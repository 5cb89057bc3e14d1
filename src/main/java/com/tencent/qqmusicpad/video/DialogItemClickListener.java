/*
 * Dialog choice handler that passes its saved context, index and item list to
 * ControllerAnimator.loadVideos whichever button is pressed; neither the dialog nor the which
 * argument is read.
 */
package com.tencent.qqmusicpad.video;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

final class DialogItemClickListener implements DialogInterface.OnClickListener {
   private VideoLoaderThread loader;
   private final int index;
   private final Context context;
   private final ArrayList items;

   DialogItemClickListener(VideoLoaderThread loader, Context context, int index, ArrayList items) {
      this.loader = loader;
      this.context = context;
      this.index = index;
      this.items = items;
   }

   public final void onClick(DialogInterface dialog, int which) {
      ControllerAnimator.loadVideos(this.context, this.index, this.items);
   }
}
