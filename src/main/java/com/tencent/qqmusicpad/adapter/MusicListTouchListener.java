/*
 * Forwards a finger lift on a MusicListAdapter row button to the adapter's ItemSelectListener,
 * passing the row position fixed when the row was built.
 */
package com.tencent.qqmusicpad.adapter;

import android.view.MotionEvent;
import android.view.View;

/** 在触摸事件发生时调用它,最终调用监听者的onItemSelected() */
final class MusicListTouchListener implements View.OnTouchListener {

	private final int position;
	private MusicListAdapter owner;

	MusicListTouchListener(MusicListAdapter adapter, int pos) {
		super();
		this.owner = adapter;
		this.position = pos;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (owner.listener != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				owner.listener.onItemSelected(position);
			}
		}
		// Touches are ignored when no listener is set. Returning false leaves the event
		// unconsumed, so the button's own handling still runs.
		return false;
	}
}
