/*
 * Handler that, for any message it receives, binds the shared data's titles and results into the
 * catalog view on the handler's thread.
 */
package com.tencent.qqmusicpad.activity.mv;

import android.os.Handler;
import android.os.Message;

final class MVHandler extends Handler
{
  private MVCatalogData data;

  MVHandler(MVCatalogData data)
  {
    this.data = data;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    this.data.catalogView.bindCatalogs(this.data.categoryTitles, this.data.results, this.data.callback);
  }
}
