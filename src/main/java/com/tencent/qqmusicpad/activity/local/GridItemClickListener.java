package com.tencent.qqmusicpad.activity.local;

import android.view.View;
import android.widget.AdapterView;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
	private LocalActivity activity;

	GridItemClickListener(LocalActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The helper is shown and slid open only when a parent view is given.
		if (parent != null) {
			activity.layoutHelper.setVisibility(View.VISIBLE);
			activity.layoutHelper.toggle();
		}
		String dir = (String) activity.gridAdapter.getItem(position).tag;
		activity.gridAdapter.setSelectedPosition(position);
		activity.loadCategory(dir, true);
	}
}
