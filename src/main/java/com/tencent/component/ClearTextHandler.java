/*
 * On any message, if the owning text view is empty, drops its focus and hides the keyboard; a
 * non-empty field is left untouched.
 */
package com.tencent.component;

import android.os.Handler;
import android.os.Message;

import com.tencent.util.TimeFormatter;

final class ClearTextHandler extends Handler
{
  private ExAutoCompleteTextView owner;

  ClearTextHandler(ExAutoCompleteTextView textView)
  {
    this.owner = textView;
  }

  public final void handleMessage(Message msg)
  {
    if (this.owner.getText().length() == 0)
    {
      this.owner.clearFocus();
      TimeFormatter.hideKeyboard(this.owner.context);
    }
  }
}
