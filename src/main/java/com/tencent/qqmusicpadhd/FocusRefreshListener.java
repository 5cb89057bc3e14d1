/*
 * When a view gains focus and the template's panelList has children, it re-assigns the list's own
 * adapter so that the adapter view reloads its items.
 */
package com.tencent.qqmusicpadhd;

import android.view.View;

final class FocusRefreshListener implements View.OnFocusChangeListener {
	private ActivityTemplate activity;

	FocusRefreshListener(ActivityTemplate template) {
		activity = template;
	}

	public final void onFocusChange(View view, boolean hasFocus) {
		if ((view == null) || (!hasFocus)
				|| (activity.panelList.getChildCount() <= 0))
			return;
		activity.panelList.setAdapter(activity.panelList.getAdapter());
	}
}
