/*
 * Turns a catalog filter change into a fresh page load: it builds the filtered URL and hands it to
 * the activity's page loader, which restarts from page 0.
 */
package com.tencent.qqmusicpad.activity.mv;

import com.tencent.qqmusicpad.feed.VideoUrls;

final class MVCatalogSelectionListener
  implements MVCatalogCallback
{
  private MVActivity activity;

  MVCatalogSelectionListener(MVActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onSelectionChanged(int genre, int area, int sub)
  {
    this.activity.pageLoader.loadPages(VideoUrls.buildFilterUrl(genre, area, sub));
  }
}
