/*
 * Receives the genre, area and sub filter values after a catalog cell click.
 */
package com.tencent.qqmusicpad.activity.mv;

public abstract interface MVCatalogCallback
{
  public abstract void onSelectionChanged(int genre, int area, int sub);
}
