/*
 * Builds one fixed-size, single-line, grey TextView per label in the constructor and returns those
 * same views for every request, ignoring convertView. highlight shows one cell in white on the
 * highlight drawable and restores the grey, background-free style on all the others. The cell
 * count is fixed at construction.
 */
package com.tencent.qqmusicpad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqmusicpadhd.R;

import java.util.List;

/** 文本列表 */
public final class TextGridAdapter extends BaseAdapter {

	private Context context;

	private TextView[] textViews;

	public TextGridAdapter(Context ctx, List texts, int itemWidth) {
		// Short form: centred text with 4 pixels of padding on every side.
		this(ctx, texts, itemWidth, Gravity.CENTER, new int[] { 4, 4, 4, 4 });
	}

	public TextGridAdapter(Context ctx, List texts, int itemWidth, int gravity, int[] insets) {
		this.context = ctx;
		textViews = new TextView[texts.size()];
		for (int i = 0; i < texts.size(); i++) {
			String text = (String) texts.get(i);
			TextView view = new TextView(ctx);
			// Each cell is itemWidth pixels wide and 40 pixels tall.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(itemWidth, 40);
			view.setLayoutParams(lp);
			view.setSingleLine(true);
			view.setEllipsize(TextUtils.TruncateAt.END);
			view.setText(text);
			// insets must hold at least four values, in the left, top, right, bottom order that
			// setPadding takes.
			view.setPadding(insets[0], insets[1], insets[2], insets[3]);
			view.setGravity(gravity);
			view.setTextColor(0xFF989898);
			// The single-argument setTextSize uses scaled pixels (sp), so the size follows the
			// user's font scale.
			view.setTextSize(20);
			textViews[i] = view;
		}
	}

	public final TextView getTextView(int index) {
		return textViews[index];
	}

	/** 高亮指定索引项 */
	public final void highlight(int index) {
		// The loop accepts any index, but the lines after it need 0..getCount()-1, so -1 throws
		// and cannot be used to clear the highlight.
		for (int i = 0; i < textViews.length; i++) {
			if (i != index) {
				textViews[i].setTextColor(0xFF989898);
				textViews[i].setBackgroundResource(0);
			}
		}
		textViews[index].setTextColor(Color.WHITE);
		textViews[index].setBackgroundResource(R.drawable.drawable_selector_highlight_selected);
	}

	@Override
	public final int getCount() {
		return textViews.length;
	}

	@Override
	public final Object getItem(int position) {
		return textViews[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return textViews[position];
	}

}
