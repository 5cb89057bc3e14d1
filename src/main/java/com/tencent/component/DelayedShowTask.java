package com.tencent.component;

import android.os.AsyncTask;
import android.view.Gravity;

final class DelayedShowTask extends AsyncTask
{
  /**
   * params[0] is the wait in milliseconds. An interruption is only logged, and the view is then
   * shown early.
   */
  private Void sleepAndPublish(Integer[] params)
  {
    try
    {
      Thread.sleep(params[0].intValue());
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    publishProgress(params);
    return null;
  }

  protected final Object doInBackground(Object[] params)
  {
    return sleepAndPublish((Integer[])params);
  }

  protected final void onProgressUpdate(Object[] values)
  {
    // Runs on the UI thread, where addView must happen. Nothing is added if visible was cleared
    // during the wait. A failing addView is ignored.
    if (ComponentHelper.visible)
    {
      ComponentHelper.layoutParams.gravity = Gravity.CENTER;
      try
      {
        ComponentHelper.windowManager.addView(ComponentHelper.popupView, ComponentHelper.layoutParams);
        return;
      }
      catch (Exception e)
      {
        return;
      }
    }
  }
}
