package com.tencent.component;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;

import com.tencent.qqmusicpad.adapter.TextGridAdapter;

import java.util.List;

final class SuggestionPopupHandler extends Handler
{
  private ExAutoCompleteTextView owner;

  SuggestionPopupHandler(ExAutoCompleteTextView textView)
  {
    this.owner = textView;
  }

  /**
   * msg.obj must be the List of suggestions. Each message replaces the adapter.
   */
  public final void handleMessage(Message msg)
  {
    List suggestions = (List)msg.obj;
    this.owner.listView.setAdapter(new TextGridAdapter(this.owner.context, suggestions, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, new int[] { 12, 0, 0, 0 }));
    // Kept unfocusable so typing goes on in the text field. Focus reaches the popup only through a
    // touch.
    this.owner.popup.setFocusable(false);
    // Shown once; later messages only swap the adapter. NO_GRAVITY makes x, y absolute screen
    // coordinates: a field at y=100 with height 40 puts the popup at y=148.
    if (!this.owner.popup.isShowing())
    {
      int[] location = new int[2];
      this.owner.getLocationOnScreen(location);
      int x = location[0];
      int y = 8 + (location[1] + this.owner.getHeight());
      this.owner.popup.showAtLocation(this.owner, Gravity.NO_GRAVITY, x, y);
    }
  }
}
