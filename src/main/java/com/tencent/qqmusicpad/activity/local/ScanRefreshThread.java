/*
 * Same refresh as on eject but without the delay, started when a scan of a known storage root
 * finishes; updateTitle posts to a Handler, so it can be called from this thread.
 */
package com.tencent.qqmusicpad.activity.local;

import com.tencent.util.MediaUtil;

final class ScanRefreshThread extends Thread
{
  private MediaScanReceiver receiver;

  ScanRefreshThread(MediaScanReceiver receiver)
  {
    this.receiver = receiver;
  }

  @Override
  public final void run()
  {
    MediaUtil.refreshLibrary(this.receiver.scanner.context);
    this.receiver.scanner.scanning = false;
    ((LocalActivity) this.receiver.scanner.context).updateTitle();
  }
}
