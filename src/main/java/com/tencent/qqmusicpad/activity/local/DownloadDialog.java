/*
 * Builds the view for a download command menu: it inflates a layout, fills its list with a
 * PopupMenuAdapter built from this dialog and forwards each row click to the caller's Handler as a
 * Message. The caller displays getView() itself, since this class opens no window of its own.
 */
package com.tencent.qqmusicpad.activity.local;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.tencent.qqmusicpadhd.R;

import java.util.List;

public final class DownloadDialog
{
  private ListView listView = null;
  public List items;
  Handler handler = null;
  private View view;
  private Context context = null;

  public DownloadDialog(Context context, Handler handler, List items)
  {
    this.handler = handler;
    this.items = items;
    this.context = context;
    this.view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.downloaddialog_layout, null);
    this.view.findViewById(R.id.download_layout);
    this.listView = ((ListView)this.view.findViewById(R.id.listView_download_cmd));
    this.listView.setAdapter(new PopupMenuAdapter(this, context));
    this.listView.setOnItemClickListener(new DownloadItemClickListener(this));
  }

  public final View getView()
  {
    return this.view;
  }
}
