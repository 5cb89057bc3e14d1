/*
 * Shows dialogs and toasts on HomeActivityGroup.instance from posted messages. What 0 expects an
 * OnClickListener in obj and shows a choice dialog warning that the carrier network may use a lot
 * of data. What 1 expects a String in obj and toasts it. Other codes do nothing.
 */
package com.tencent.qqmusicpad.video;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.tencent.component.DialogHelper;
import com.tencent.component.ToastUtil;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;

final class DialogMessageHandler extends Handler {
   public final void handleMessage(Message msg) {
      if (msg.what == 0) {
         DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener)msg.obj;
         DialogHelper.showChoiceDialog(HomeActivityGroup.instance, PathUtil.getResourceText(R.string.dialog_title), "您现在使用的是运营商的网络服务，在线观看视频可能会消耗很多流量", 4, onClickListener);
      } else if (msg.what == 1) {
         String text = (String)msg.obj;
         ToastUtil.show(HomeActivityGroup.instance, text);
      }

   }
}
