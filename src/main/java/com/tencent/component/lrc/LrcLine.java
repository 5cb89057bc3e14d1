/*
 * Mutable holder pairing a line's start time, in milliseconds, with its text.
 */
package com.tencent.component.lrc;

public final class LrcLine
{
  public long timeMillis;
  public String text;

  public LrcLine()
  {
  }

  public LrcLine(long timeMillis, String text)
  {
    this.timeMillis = timeMillis;
    this.text = text;
  }
}
