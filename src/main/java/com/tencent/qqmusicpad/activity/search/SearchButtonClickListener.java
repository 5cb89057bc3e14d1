/*
 * Runs a search for the search box's current text when the button is clicked, after hiding the tag
 * cloud and showing the result layout. The view argument is never read, so SearchRetryListener can
 * pass null.
 */
package com.tencent.qqmusicpad.activity.search;

import android.view.View;

import com.tencent.qqmusicpadhd.Statistics;

final class SearchButtonClickListener implements View.OnClickListener {
	private SearchActivity activity;

	SearchButtonClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.tagCloudLayout.setVisibility(View.GONE);
		activity.resultLayout.setVisibility(View.VISIBLE);
		activity.searchController.search(activity.searchEdit.getText().toString());	
		Statistics.reportQuit();
	}
}
