/*
 * Given to the paginator through setPaging; each page change starts a new PageLoadTask on the same
 * loader from that page.
 */
package com.tencent.qqmusicpad.activity.mv;

import com.tencent.component.PageListener;

final class PageLoadListener
  implements PageListener
{
  private MVPageLoader loader;

  PageLoadListener(MVPageLoader loader)
  {
    this.loader = loader;
  }

  @Override
  public final void onPageChange(int page)
  {
    new PageLoadTask(this.loader).execute(new Integer[] { Integer.valueOf(page) });
  }
}
