package com.tencent.component;

import android.view.View;

final class AutoCompleteFocusListener
  implements View.OnFocusChangeListener
{
  private ExAutoCompleteTextView owner;

  AutoCompleteFocusListener(ExAutoCompleteTextView paramExAutoCompleteTextView)
  {
    this.owner = paramExAutoCompleteTextView;
  }

  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    // Runs on gaining focus only. The hint is cleared and not restored when focus leaves.
    if (paramBoolean)
    {
      this.owner.setHint("");
      this.owner.refreshSuggestions();
    }
  }
}
