/*
 * Backs a list of MvListItem entries shown as image cells with a title and singer, building each
 * cell once per position and caching it in parallel lists like the other adapters. The constructor
 * measures one cell so callers can read itemWidth and itemHeight when sizing the list. getView
 * starts an ImageLoadTask for each newly built cell. setSelectedPosition swaps the image
 * background between highlightResId and normalResId on cached cells and then notifies the list.
 * items is public, so callers that add to it directly must call notifyDataSetChanged.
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

import java.util.ArrayList;
import java.util.List;

/**
 * MV列表，内部维护的是MvListItem
 */
public final class MvListAdapter extends BaseAdapter {
	/** 上下文 */
	Context context;

	/**
	 * Cell size in pixels, computed once in the constructor from the item_mv layout.
	 */
	public int itemWidth;
	public int itemHeight;

	/**
	 * Both ids start at 0, which setBackground and getView apply as no background.
	 */
	private int highlightResId = 0;
	private int normalResId = 0;

	/** MvListItem */
	public ArrayList items = new ArrayList();
	/** 选中项 */
	private int selectedPosition = -1;
	/** 缓存项 */
	private List cachedPositions = new ArrayList();
	private List cachedViews = new ArrayList();

	private LayoutInflater inflater;

	public MvListAdapter(Context ctx) {
		this.context = ctx;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int[] paddings = new int[4];
		// A separate cell is inflated only to read the container's paddings and is then discarded.
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		android.view.View v = inflater.inflate(R.layout.item_mv, null);
		View container = v.findViewById(R.id.i_mv_container);
		paddings[0] = container.getPaddingLeft();
		paddings[1] = container.getPaddingTop();
		paddings[2] = container.getPaddingRight();
		paddings[3] = container.getPaddingBottom();
		// Container width plus left and right padding; for example, width 200 with paddings of 8
		// and 8 gives 216.
		this.itemWidth = DisplayUtil.getViewWidth(ctx, R.layout.item_mv, R.id.i_mv_container) + paddings[0] + paddings[2];
		// Image height plus the container's top padding plus the container height; for example,
		// 120 + 8 + 180 gives 308.
		this.itemHeight = DisplayUtil.getViewHeight(ctx, R.layout.item_mv, R.id.i_mv_image) + paddings[1] + DisplayUtil.getViewHeight(ctx, R.layout.item_mv, R.id.i_mv_container);
	}

	/** 设置图像背景 */
	@SuppressWarnings("deprecation")
	private static void setBackground(View view, int resId) {
		ImageView imageView = (ImageView) view.findViewById(R.id.i_mv_image);
		if (resId == 0) {
			// Resource id 0 removes any background from the image.
			imageView.setBackgroundResource(0);
		} else {
			imageView.setBackgroundResource(resId);
		}
	}

	/** 清空所有项与一切缓存 */
	public final void clear() {
		// selectedPosition is kept, so after a refill the item at that same position is built as
		// selected.
		this.items.clear();
		this.cachedPositions.clear();
		this.cachedViews.clear();
	}

	/** 设置选中项背景 */
	public final void setSelectedPosition(int position) {
		// 取消之前的选中
		if (cachedPositions.contains(selectedPosition)) {
			// Restores the normal background on the old cell only if it is still cached; evicted
			// cells read selectedPosition when they are rebuilt.
			setBackground((View) cachedViews.get(cachedPositions.indexOf(Integer.valueOf(selectedPosition))), normalResId);
		}
		// 选中新的
		selectedPosition = position;
		if (cachedPositions.contains(selectedPosition)) {
			setBackground((View) cachedViews.get(cachedPositions.indexOf(Integer.valueOf(selectedPosition))), highlightResId);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return (MvListItem) this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressWarnings("deprecation")
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (!cachedPositions.contains(Integer.valueOf(position))) {
			// 缓存容量控制
			if (cachedPositions.size() > 50) {
				// Drops the oldest-added entry once more than 50 are held, so at most 51 cells
				// stay cached.
				cachedPositions.remove(0);
				cachedViews.remove(0);
			}
			view = inflater.inflate(R.layout.item_mv, null);
			ImageView image = (ImageView) view.findViewById(R.id.i_mv_image);
			image.setVisibility(View.VISIBLE);
			image.setBackgroundResource(normalResId);

			TextView titleView = (TextView) view.findViewById(R.id.i_mv_title);
			titleView.setText(((MvListItem) this.items.get(position)).title);
			TextView textView = (TextView) view.findViewById(R.id.i_mv_text);
			textView.setText(((MvListItem) this.items.get(position)).singer);
			view.postInvalidate();

			// Each cache miss starts its own image load, so an evicted cell that is rebuilt loads
			// its image again.
			new ImageLoadTask(this).execute(image, ((MvListItem) this.items.get(position)).imageUrl);

			// Applies the selection at build time for cells that were not cached when
			// setSelectedPosition ran.
			if (selectedPosition == position) {
				setBackground(view, highlightResId);
			} else {
				setBackground(view, normalResId);
			}

			// 存入缓存
			cachedPositions.add(Integer.valueOf(position));
			cachedViews.add(view);
		} else {
			// Cache hit: the same View is returned and convertView is ignored.
			view = (View) cachedViews.get(cachedPositions.indexOf(Integer.valueOf(position)));
		}
		return view;
	}
}
