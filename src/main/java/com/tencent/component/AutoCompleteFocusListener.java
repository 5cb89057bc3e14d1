/*
 * When the text view gains focus, clears its hint and asks it to refresh suggestions; losing focus
 * does nothing.
 */
package com.tencent.component;

import android.view.View;

final class AutoCompleteFocusListener
  implements View.OnFocusChangeListener
{
  private ExAutoCompleteTextView owner;

  AutoCompleteFocusListener(ExAutoCompleteTextView textView)
  {
    this.owner = textView;
  }

  public final void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
    {
      this.owner.setHint("");
      this.owner.refreshSuggestions();
    }
  }
}
