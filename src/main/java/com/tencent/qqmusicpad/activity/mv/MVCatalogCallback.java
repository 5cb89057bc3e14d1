package com.tencent.qqmusicpad.activity.mv;

public abstract interface MVCatalogCallback
{
  /**
   * Receives the genre, area and sub filter values, each -1 when unset.
   */
  public abstract void onSelectionChanged(int paramInt1, int paramInt2, int paramInt3);
}
