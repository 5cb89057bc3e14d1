/*
 * Keeps a list of inflated item_menu rows instead of data. addItem builds a row from a title and
 * an optional second line, and getView returns the stored row unchanged. getTitle reads the title
 * back out of the row's TextView, so the row views are the only record of their contents. Neither
 * addItem nor clear calls notifyDataSetChanged, so the caller must do it.
 */
package com.tencent.qqmusicpad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqmusicpadhd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单列表，不维护数据,只维护View
 * 
 */
public final class MenuAdapter extends BaseAdapter {

	private Context context;

	private List views = new ArrayList();

	private LayoutInflater inflater;

	public MenuAdapter(Context ctx) {
		this.context = ctx;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/** 返回指定视图的文本部分 */
	public final String getTitle(int position) {
		// position must be within 0..getCount()-1 or List.get throws.
		TextView textView = ((TextView) ((View) views.get(position)).findViewById(R.id.i_menu_title));
		String content = textView.getText().toString();
		return content;
	}

	/** 清空所有视图 */
	public final void clear() {
		views.clear();
	}

	/** 添加视图项 */
	public final void addItem(String title, String text) {
		View view = inflater.inflate(R.layout.item_menu, null);
		((TextView) view.findViewById(R.id.i_menu_title)).setText(title);
		TextView textView = ((TextView) view.findViewById(R.id.i_menu_text));
		textView.setText(text);
		// A null or empty text hides the second line with GONE so it takes no space, which leaves
		// a title-only row.
		if (TextUtils.isEmpty(text))
			textView.setVisibility(View.GONE);
		views.add(view);
	}

	@Override
	public final int getCount() {
		return this.views.size();
	}

	@Override
	public final Object getItem(int position) {
		return (View) this.views.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return (View) this.views.get(position);
	}

}
