/*
 * Forwards a finger lift on a playlist row to the owning PlaylistAdapter's callback. The row's
 * index is found by looking up its view in the owner's items when the finger lifts, not when the
 * listener is created.
 */
package com.tencent.qqmusicpad.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 在触摸事件发生时调用它,最终调用监听者的onItemSelected()
 */
final class PlaylistTouchListener implements View.OnTouchListener {

	private final View view;
	private PlaylistAdapter owner;

	PlaylistTouchListener(PlaylistAdapter adapter, View view) {
		super();
		this.owner = adapter;
		this.view = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (owner.callback != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				owner.callback.onItemSelected(owner.items.indexOf(view));
			}
		}
		// Touches are ignored when no callback is set. Returning false leaves the event unconsumed
		// for other handlers.
		return false;
	}

}
