package com.tencent.component.lrc;

import java.util.Comparator;

final class LineTimeComparator
  implements Comparator
{
  /**
   * Orders by ascending time. Equal times give 0, so the sort keeps their order in the file.
   */
  public final int compare(Object object1, Object object2)
  {
    LrcLine line1 = (LrcLine)object1;
    LrcLine line2 = (LrcLine)object2;
    int result;
    if (line1.timeMillis > line2.timeMillis)
      result = 1;
    else if (line1.timeMillis < line2.timeMillis)
      result = -1;
    else
      result = 0;
    return result;
  }
}
