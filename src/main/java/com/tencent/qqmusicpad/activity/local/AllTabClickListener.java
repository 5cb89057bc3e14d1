/*
 * Click handler for the first tab button; it switches the shared LocalNavigation to tab 0, the
 * full-width list view.
 */
package com.tencent.qqmusicpad.activity.local;

import android.view.View;

final class AllTabClickListener
  implements View.OnClickListener
{
  private LocalNavigation navigation;

  AllTabClickListener(LocalNavigation navigation)
  {
    this.navigation = navigation;
  }

  @Override
  public final void onClick(View view)
  {
    this.navigation.selectTab(0);
  }
}
