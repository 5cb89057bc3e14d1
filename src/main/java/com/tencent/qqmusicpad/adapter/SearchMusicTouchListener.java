/*
 * Reports a finger lift on a search row's download button to the SearchMusicAdapter's
 * ItemSelectListener, using the row's current index in the adapter's views list.
 */
package com.tencent.qqmusicpad.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 在触摸事件发生时调用它,最终调用监听者的onItemSelected()
 */
final class SearchMusicTouchListener implements View.OnTouchListener {

	private final View view;
	private SearchMusicAdapter owner;

	SearchMusicTouchListener(SearchMusicAdapter adapter, View view) {
		super();
		this.owner = adapter;
		this.view = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (owner.listener != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// indexOf gives -1 if the row has been removed by clear but still receives a
				// touch.
				owner.listener.onItemSelected(owner.views.indexOf(view));
			}
		}
		// Touches are ignored when no listener is set. Returning false leaves the event
		// unconsumed.
		return false;
	}

}
