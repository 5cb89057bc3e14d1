/*
 * Click handler for the directory tab button; it switches the shared LocalNavigation to tab 3,
 * which lists folders in the sidebar grid.
 */
package com.tencent.qqmusicpad.activity.local;

import android.view.View;

final class DirTabClickListener
  implements View.OnClickListener
{
  private LocalNavigation navigation;

  DirTabClickListener(LocalNavigation navigation)
  {
    this.navigation = navigation;
  }

  @Override
  public final void onClick(View view)
  {
    this.navigation.selectTab(3);
  }
}
