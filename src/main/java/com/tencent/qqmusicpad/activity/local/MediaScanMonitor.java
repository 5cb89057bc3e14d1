package com.tencent.qqmusicpad.activity.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

/**
 * Listens, while registered, to the media scanner and storage broadcasts through
 * MediaScanReceiver, whose threads read the library again and reload the activity (context)
 * with LocalActivity.updateTitle; that messages the handler, which is therefore not kept here.
 */
final class MediaScanMonitor
{
  Context context;
  boolean scanning = false;
  private BroadcastReceiver receiver;

  MediaScanMonitor(Context context, Handler handler)
  {
    this.context = context;
    this.receiver = new MediaScanReceiver(this);
  }

  final void register()
  {
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
    filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
    filter.addAction(Intent.ACTION_MEDIA_EJECT);
    filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
    filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
    filter.addAction(Intent.ACTION_MEDIA_REMOVED);
    filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
    // these broadcasts carry a file:// data uri and match only a filter with this scheme
    filter.addDataScheme("file");
    this.context.registerReceiver(this.receiver, filter);
  }

  final void unregister()
  {
    this.context.unregisterReceiver(this.receiver);
  }
}
