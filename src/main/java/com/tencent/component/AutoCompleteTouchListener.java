package com.tencent.component;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.util.TimeFormatter;

final class AutoCompleteTouchListener
  implements View.OnTouchListener
{
  private ExAutoCompleteTextView owner;

  AutoCompleteTouchListener(ExAutoCompleteTextView textView)
  {
    this.owner = textView;
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    // The popup is focusable only while a finger is down, so it
    // can take the touch. Afterwards key input returns to the text field. Returns false so the
    // view still handles the touch.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      TimeFormatter.hideKeyboard(this.owner.context);
      this.owner.popup.setFocusable(true);
      this.owner.popup.update();
    }
    else if (event.getAction() == MotionEvent.ACTION_UP)
    {
      this.owner.popup.setFocusable(false);
      this.owner.popup.update();
    }
    return false;
  }
}
