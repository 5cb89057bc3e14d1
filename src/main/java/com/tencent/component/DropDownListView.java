package com.tencent.component;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.ListView;

final class DropDownListView extends ListView
{
  private ExAutoCompleteTextView owner;
  private int upPressCount = 0;

  DropDownListView(ExAutoCompleteTextView textView, Context context)
  {
    super(context);
    this.owner = textView;
  }

  public final boolean dispatchKeyEvent(KeyEvent event)
  {
    // Every key event is counted, down and up alike.
    // Any other key, or a selection other than the first item, resets the count.
    if (this.owner.popup.isShowing())
    {
      // Two UP presses on the first item hand focus back to the text field
      if ((this.owner.listView.getSelectedItemPosition() == 0) && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP))
        this.upPressCount = (1 + this.upPressCount);
      else
        this.upPressCount = 0;

      // An unfocusable popup with update() sends key input back to the text field.
      if (this.upPressCount == 2)
      {
        this.upPressCount = 0;
        this.owner.popup.setFocusable(false);
        this.owner.popup.update();
        this.owner.requestFocus();
        return true;
      }
      // Back closes only the popup and refocuses the field, and the event is consumed.
      if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
      {
        this.owner.popup.dismiss();
        this.owner.requestFocus();
        return true;
      }
    }
    return super.dispatchKeyEvent(event);
  }
}
