/*
 * Timer tick that, under the view's shared lock, advances one row's highlight by speed pixels and
 * requests a redraw. Channel 0 moves progress1 and channel 1 moves progress2; once progress
 * reaches that row's width, the view's current timer is cancelled.
 */
package com.tencent.component.lrc;

import java.util.TimerTask;

final class PaintTimerTask extends TimerTask
{
  private final int channel;
  private LRCView owner;

  PaintTimerTask(LRCView view, int channel)
  {
    this.owner = view;
    this.channel = channel;
  }

  public final void run()
  {
    synchronized (LRCView.LOCK)
    {
      if (this.channel == 0)
      {
        this.owner.progress1 += this.owner.speed;
        this.owner.postInvalidate();
        if ((this.owner.progress1 >= this.owner.width1) && (this.owner.timer != null))
          this.owner.timer.cancel();
      }
      else if (this.channel == 1)
      {
        this.owner.progress2 += this.owner.speed;
        this.owner.postInvalidate();
        if ((this.owner.progress2 >= this.owner.width2) && (this.owner.timer != null))
          this.owner.timer.cancel();
      }
    }
  }
}
