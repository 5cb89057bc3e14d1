package com.tencent.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;

import com.tencent.qqmusicpad.adapter.TextGridAdapter;

import java.util.List;

final class SuggestionPopupHandler extends Handler
{
  private ExAutoCompleteTextView owner;

  SuggestionPopupHandler(ExAutoCompleteTextView paramExAutoCompleteTextView)
  {
    this.owner = paramExAutoCompleteTextView;
  }

  /**
   * msg.obj must be the List of suggestions. Each message replaces the adapter.
   */
  public final void handleMessage(Message paramMessage)
  {
    List localList = (List)paramMessage.obj;
    Context localContext = this.owner.context;
    int[] arrayOfInt = new int[4];
    arrayOfInt[0] = 12;
    TextGridAdapter localTextGridAdapter = new TextGridAdapter(localContext, localList, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, arrayOfInt);
    this.owner.listView.setAdapter(localTextGridAdapter);
    // Kept unfocusable so typing goes on in the text field. Focus reaches the popup only through a
    // touch.
    this.owner.popup.setFocusable(false);
    // Shown once; later messages only swap the adapter. NO_GRAVITY makes x, y absolute screen
    // coordinates: a field at y=100 with height 40 puts the popup at y=148.
    if (!this.owner.popup.isShowing())
    {
      int[] arrayOfInt1 = new int[2];
      this.owner.getLocationOnScreen(arrayOfInt1);
      int i = arrayOfInt1[0];
      int j = 8 + (arrayOfInt1[1] + this.owner.getHeight());
      this.owner.popup.showAtLocation(this.owner, Gravity.NO_GRAVITY, i, j);
    }
  }
}
