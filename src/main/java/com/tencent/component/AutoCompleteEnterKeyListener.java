package com.tencent.component;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class AutoCompleteEnterKeyListener
  implements View.OnKeyListener
{
  private ExAutoCompleteTextView owner;

  AutoCompleteEnterKeyListener(ExAutoCompleteTextView paramExAutoCompleteTextView)
  {
    this.owner = paramExAutoCompleteTextView;
  }

  public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = false;
    // Only the Enter down event is consumed to toggle the soft keyboard; the up event passes on.
    if ((paramInt == KeyEvent.KEYCODE_ENTER) && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN))
    {
      ((InputMethodManager)this.owner.context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
      bool = true;
    }
    return bool;
  }
}
