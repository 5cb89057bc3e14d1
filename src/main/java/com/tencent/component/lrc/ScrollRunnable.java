/*
 * Advances LRCView to its next lyric line each time it runs on the view's handler, then reposts
 * itself after that line's duration. The view shows two rows; paintIndex picks the row being
 * highlighted, and on each switch the finished row's index jumps two lines ahead so the rows
 * leapfrog. Each run rebuilds the bitmaps, resets both progress values and starts a paint timer
 * whose period spreads the line's width over its remaining time. The chain ends when
 * getLineDuration returns -1, as it does for the last line.
 */
package com.tencent.component.lrc;

final class ScrollRunnable
  implements Runnable
{
  private LRCView owner;

  ScrollRunnable(LRCView view)
  {
    this.owner = view;
  }

  public final void run()
  {
    // The first run leaves the timer alone, since start() only created it and nothing highlights
    // yet.
    if ((this.owner.timer != null) && (!this.owner.firstRun))
      this.owner.timer.cancel();
    synchronized (LRCView.LOCK)
    {
      if (this.owner.firstRun)
      {
        this.owner.firstRun = false;
      }
      else
      {
        // Switch to the other line and move the finished one two lines ahead
        this.owner.paintIndex = (this.owner.paintIndex + 1) % 2;
        if (this.owner.paintIndex == 1)
        {
          if (this.owner.currentIdx + 2 <= this.owner.lineCount - 1)
            this.owner.currentIdx = this.owner.currentIdx + 2;
        }
        else if (this.owner.nextIdx + 2 <= this.owner.lineCount - 1)
        {
          this.owner.nextIdx = this.owner.nextIdx + 2;
        }
      }
      this.owner.text1 = this.owner.getLineText(this.owner.currentIdx);
      this.owner.text2 = this.owner.getLineText(this.owner.nextIdx);
      this.owner.width1 = (int)this.owner.paint.measureText(this.owner.text1);
      this.owner.width2 = (int)this.owner.paint.measureText(this.owner.text2);
      long duration;
      if (this.owner.paintIndex == 0)
      {
        duration = this.owner.getLineDuration(this.owner.currentIdx);
        if (duration >= 0L)
        {
          long startTime = System.currentTimeMillis();
          this.owner.handler.postDelayed(this, duration);
          this.owner.prepareBitmaps(this.owner.text1, this.owner.text2, this.owner.width1, this.owner.width2);
          // Time spent building bitmaps is subtracted so the highlight ends with the line; if that
          // used up the whole duration, the full duration is used instead.
          long remaining = duration - (System.currentTimeMillis() - startTime);
          long paintDuration = remaining <= 0L ? duration : remaining;
          this.owner.paintDelay = this.owner.computeDelay(paintDuration, this.owner.width1);
        }
      }
      else
      {
        duration = this.owner.getLineDuration(this.owner.nextIdx);
        if (duration >= 0L)
        {
          long startTime = System.currentTimeMillis();
          this.owner.handler.postDelayed(this, duration);
          this.owner.prepareBitmaps(this.owner.text1, this.owner.text2, this.owner.width1, this.owner.width2);
          long remaining = duration - (System.currentTimeMillis() - startTime);
          long paintDuration = remaining <= 0L ? duration : remaining;
          this.owner.paintDelay = this.owner.computeDelay(paintDuration, this.owner.width2);
        }
      }
      LRCView.log("runnable duriton:" + duration + "  paintDelay:" + this.owner.paintDelay);
      this.owner.progress1 = 0;
      this.owner.progress2 = 0;
      if (this.owner.paintDelay > 0L)
        this.owner.startTimer(this.owner.paintDelay, this.owner.paintIndex);
    }
  }
}
