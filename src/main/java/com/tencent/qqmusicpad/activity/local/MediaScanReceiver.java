/*
 * Reacts to media scanner and storage broadcasts for the local music screen, sharing a scanning
 * flag with its MediaScanMonitor. A scan start shows a loading indicator once per scan; a finished
 * scan of one of the listed storage roots, or an eject, starts a worker thread that rebuilds the
 * library and clears the flag. The other storage events only read the storage state.
 */
package com.tencent.qqmusicpad.activity.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.tencent.component.ComponentHelper;
import com.tencent.component.ToastUtil;

final class MediaScanReceiver extends BroadcastReceiver
{
  final MediaScanMonitor scanner;

  MediaScanReceiver(MediaScanMonitor monitor)
  {
    this.scanner = monitor;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if (action.equals(Intent.ACTION_MEDIA_SCANNER_STARTED))
    {
      intent.getDataString();
      String message = "scan started! " + intent.getDataString() + " " + Environment.getExternalStorageState();
      // The flag keeps repeated start broadcasts from stacking loading indicators; it stays set
      // until a refresh thread clears it.
      if (!this.scanner.scanning)
      {
        ComponentHelper.showLoading(this.scanner.context, "正在扫描", 60);
        this.scanner.scanning = true;
      }
    }
    else if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED))
    {
      String dataString = intent.getDataString();
      String message = "scan completed! " + intent.getDataString() + " " + Environment.getExternalStorageState();
      // Only these roots, plus the external storage directory as a file URI, trigger a refresh; a
      // finish for any other path is ignored.
      if (("file:///mnt/sdcard".equals(dataString)) || ("file:///mnt/usbdisk".equals(dataString)) || ("file:///mnt".equals(dataString))
          || Uri.fromFile(Environment.getExternalStorageDirectory()).toString().equals(dataString))
        new ScanRefreshThread(this).start();
    }
    else if (action.equals(Intent.ACTION_MEDIA_EJECT))
    {
      Environment.getExternalStorageState();
      new EjectRefreshThread(this).start();
      ToastUtil.show(context, "SD卡被移除");
    }
    else if (action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL))
    {
      Environment.getExternalStorageState();
    }
    else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED))
    {
      Environment.getExternalStorageState();
    }
    else if (action.equals(Intent.ACTION_MEDIA_REMOVED))
    {
      Environment.getExternalStorageState();
    }
    else if (action.equals(Intent.ACTION_MEDIA_MOUNTED))
    {
      Environment.getExternalStorageState();
    }
  }
}
