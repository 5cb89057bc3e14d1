/*
 * Click handler for the singer tab button; it switches the shared LocalNavigation to tab 1, which
 * fills the grid with singers and their song counts.
 */
package com.tencent.qqmusicpad.activity.local;

import android.view.View;

final class SingerTabClickListener
  implements View.OnClickListener
{
  private LocalNavigation navigation;

  SingerTabClickListener(LocalNavigation navigation)
  {
    this.navigation = navigation;
  }

  @Override
  public final void onClick(View view)
  {
    this.navigation.selectTab(1);
  }
}
