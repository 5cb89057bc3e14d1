/*
 * Shared holder passed from the activity to the catalog thread and its handler: it carries the
 * inputs for the panel and the lists the thread fills in.
 */
package com.tencent.qqmusicpad.activity.mv;

import android.os.Handler;

import java.util.List;

public final class MVCatalogData
{
  String[] categoryTitles;
  String[] categoryKeys;
  MVCatalogView catalogView;
  MVCatalogCallback callback;
  List results;
  Handler handler = new MVHandler(this);

  public MVCatalogData(String[] categoryTitles, String[] categoryKeys, MVCatalogView catalogView, MVCatalogCallback callback)
  {
    this.categoryTitles = categoryTitles;
    this.categoryKeys = categoryKeys;
    this.catalogView = catalogView;
    this.callback = callback;
  }
}
