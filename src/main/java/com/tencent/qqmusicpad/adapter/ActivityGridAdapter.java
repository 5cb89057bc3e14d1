/*
 * Builds one grid cell per label up front from item_activity_grid and returns those same cells to
 * the grid, ignoring convertView. Each cell has a selector image, and setSelected shows it on at
 * most one cell. The view array is sized once from the label list, so the cell count is fixed
 * after construction and later changes to that list are not seen.
 */
package com.tencent.qqmusicpad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.util.DisplayUtil;
import com.tencent.qqmusicpadhd.R;

import java.util.List;

/**
 * 活动网格列表
 * 
 */
public final class ActivityGridAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private View[] views;

	/** 每个Item宽度 */
	private int itemWidth;

	public ActivityGridAdapter(Context context, List texts) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Measured width of one cell, taken by DisplayUtil from the same layout the cells are
		// inflated from.
		itemWidth = DisplayUtil.getViewWidth(this.context, R.layout.item_activity_grid, R.id.i_activity_grid);
		views = new View[texts.size()];
		for (int i = 0; i < texts.size(); i++) {
			// Each entry is cast to String, so the list must hold only strings or the cast throws
			// ClassCastException.
			String text = (String) texts.get(i);
			// 生成子布局
			View view = inflater.inflate(R.layout.item_activity_grid, null);
			TextView tv = (TextView) view.findViewById(R.id.i_activity_grid_text);
			tv.setText(text);

			ImageView selector = (ImageView) view.findViewById(R.id.i_activity_grid_selector);
			// Every cell starts unselected; only setSelected makes a selector visible.
			selector.setVisibility(View.INVISIBLE);

			views[i] = view;
		}
	}

	/**
	 * Passing -1 hides every selector. Any other value hides all the other selectors and shows
	 * that one, so it must be within 0..getCount()-1 or the array access throws.
	 */
	public final void setSelected(int index) {
		if (index == -1) {
			for (int i = 0; i < views.length; i++) {
				views[i].findViewById(R.id.i_activity_grid_selector).setVisibility(View.INVISIBLE);
			}
		} else {
			for (int i = 0; i < views.length; i++) {
				if (i != index)
					views[i].findViewById(R.id.i_activity_grid_selector).setVisibility(View.INVISIBLE);
			}
			views[index].findViewById(R.id.i_activity_grid_selector).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final int getCount() {
		return views.length;
	}

	@Override
	public final Object getItem(int position) {
		return views[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return views[position];
	}

}
