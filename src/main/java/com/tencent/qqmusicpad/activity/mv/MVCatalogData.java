package com.tencent.qqmusicpad.activity.mv;

import android.os.Handler;

import java.util.List;

/**
 * Shared between threads. CatalogLoadThread fills results, and MVHandler reads them to bind the
 * panel.
 */
public final class MVCatalogData
{
  String[] categoryTitles;
  String[] categoryKeys;
  MVCatalogView catalogView;
  MVCatalogCallback callback;
  List results;
  /**
   * The handler binds to the constructing thread's looper, so this object must be built on the UI
   * thread.
   */
  Handler handler = new MVHandler(this);

  public MVCatalogData(String[] paramArrayOfString1, String[] paramArrayOfString2, MVCatalogView paramMVCatalogView, MVCatalogCallback paramMVCatalogCallback)
  {
    this.categoryTitles = paramArrayOfString1;
    this.categoryKeys = paramArrayOfString2;
    this.catalogView = paramMVCatalogView;
    this.callback = paramMVCatalogCallback;
  }
}
