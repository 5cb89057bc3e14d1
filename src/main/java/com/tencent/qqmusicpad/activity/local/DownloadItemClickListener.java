/*
 * Turns a tap on a download menu row into a Message whose what field is the row position, sent to
 * the dialog's handler; tapping row 2 sends what = 2.
 */
package com.tencent.qqmusicpad.activity.local;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class DownloadItemClickListener
  implements AdapterView.OnItemClickListener
{
  private DownloadDialog dialog;

  DownloadItemClickListener(DownloadDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Message message = new Message();
    message.what = position;
    this.dialog.handler.sendMessage(message);
  }
}
