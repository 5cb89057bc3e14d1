package com.tencent.qqmusicpad.activity.mv;

import com.tencent.qqmusicpad.feed.VideoUrls;

/**
 * Turns a catalog selection into a filter URL and reloads the grid from page 0.
 */
final class MVCatalogSelectionListener
  implements MVCatalogCallback
{
  private MVActivity activity;

  MVCatalogSelectionListener(MVActivity paramMVActivity)
  {
    this.activity = paramMVActivity;
  }

  @Override
  public final void onSelectionChanged(int paramInt1, int paramInt2, int paramInt3)
  {
    String str = VideoUrls.buildFilterUrl(paramInt1, paramInt2, paramInt3);
    this.activity.pageLoader.loadPages(str);
  }
}
