package com.tencent.component.lrc;

import java.util.Comparator;

final class LineTimeComparator
  implements Comparator
{
  /**
   * Orders by ascending time. Equal times give 0, so the sort keeps their order in the file.
   */
  public final int compare(Object paramObject1, Object paramObject2)
  {
    LrcLine localLrcLine1 = (LrcLine)paramObject1;
    LrcLine localLrcLine2 = (LrcLine)paramObject2;
    int i;
    if (localLrcLine1.timeMillis > localLrcLine2.timeMillis)
      i = 1;
    else if (localLrcLine1.timeMillis < localLrcLine2.timeMillis)
      i = -1;
    else
      i = 0;
    return i;
  }
}
