package com.tencent.component;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class AutoCompleteEnterKeyListener
  implements View.OnKeyListener
{
  private ExAutoCompleteTextView owner;

  AutoCompleteEnterKeyListener(ExAutoCompleteTextView textView)
  {
    this.owner = textView;
  }

  public final boolean onKey(View view, int keyCode, KeyEvent event)
  {
    boolean handled = false;
    // Only the Enter down event is consumed to toggle the soft keyboard; the up event passes on.
    if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN))
    {
      ((InputMethodManager)this.owner.context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
      handled = true;
    }
    return handled;
  }
}
