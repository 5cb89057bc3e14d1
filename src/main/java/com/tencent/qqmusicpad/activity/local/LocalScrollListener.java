/*
 * Tracks the list's first visible position in LocalActivity.scrollOffset on every scroll callback,
 * reading it from the view rather than from the callback arguments; scroll state changes are
 * ignored.
 */
package com.tencent.qqmusicpad.activity.local;

import android.widget.AbsListView;

final class LocalScrollListener implements AbsListView.OnScrollListener {
	private LocalActivity activity;

	LocalScrollListener(LocalActivity activity) {
		this.activity = activity;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.scrollOffset = view.getFirstVisiblePosition();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
};
