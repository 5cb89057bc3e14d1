/*
 * Handles a click in the suggestion grid: records the click time, copies the clicked cell's text
 * into the ExAutoCompleteTextView, dismisses its popup and then notifies its ActionListener.
 */
package com.tencent.component;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.qqmusicpad.adapter.TextGridAdapter;

/**
 * 搜索建议条目点击事件响应类
 */
final class SuggestionClickListener implements AdapterView.OnItemClickListener {
	private ExAutoCompleteTextView textView;

	/**
	 * 构造器
	 * 
	 * @param view ExAutoCompleteTextView
	 */
	SuggestionClickListener(final ExAutoCompleteTextView view) {
		super();
		textView = view;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		textView.lastSelectTime = System.currentTimeMillis();
		TextGridAdapter adapter = (TextGridAdapter) parent.getAdapter();
		TextView text = adapter.getTextView(position);
		String searchString = text.getText().toString();
		// The text is set before onFinish runs, so the listener reads the chosen suggestion.
		textView.setText(searchString);
		textView.popup.dismiss();
		if (textView.actionListener != null) {
			textView.actionListener.onFinish();
		}
	}
}
