/*
 * Background job started when storage is ejected: after a one-second pause it rebuilds the media
 * library, clears the shared scan flag and asks the activity to update its title through its
 * handler.
 */
package com.tencent.qqmusicpad.activity.local;

import com.tencent.util.MediaUtil;

final class EjectRefreshThread extends Thread
{
  private MediaScanReceiver receiver;

  EjectRefreshThread(MediaScanReceiver receiver)
  {
    this.receiver = receiver;
  }

  @Override
  public final void run()
  {
    try
    {
      Thread.sleep(1000L);
    }
    catch (InterruptedException e)
    {
      // refresh anyway
    }
    MediaUtil.refreshLibrary(this.receiver.scanner.context);
    // Cleared so that the next scan-start broadcast shows the loading indicator again.
    this.receiver.scanner.scanning = false;
    ((LocalActivity) this.receiver.scanner.context).updateTitle();
  }
}
