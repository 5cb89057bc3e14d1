package com.tencent.component;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class EnterKeyListener2
  implements View.OnKeyListener
{
  private ExAutoCompleteTextView owner;

  EnterKeyListener2(ExAutoCompleteTextView paramExAutoCompleteTextView)
  {
    this.owner = paramExAutoCompleteTextView;
  }

  public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = false;
    // 66 is KEYCODE_ENTER and 0 is ACTION_DOWN. Only the down event is consumed to toggle the soft
    // keyboard; the up event passes on.
    if ((paramInt == 66) && (paramKeyEvent.getAction() == 0))
    {
      ((InputMethodManager)this.owner.context.getSystemService("input_method")).toggleSoftInput(0, 2);
      bool = true;
    }
    return bool;
  }
}
