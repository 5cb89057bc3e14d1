/*
 * Backs a grid of GridItem entries and builds each cell only once, keeping it in a small cache
 * keyed by position. On a cache miss, getView inflates item_music_grid, fills in the title and
 * subtitle, starts a CoverLoadTask for the cover and sets the selector, then appends the position
 * and view to two parallel lists. setSelectedPosition changes the selector on cells already in the
 * cache and then notifies the grid. Both lists must always change together so that index i of one
 * matches index i of the other.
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
 * 音乐网格列表，内部维护的是GridItem
 * 
 * @see SearchMusicAdapter
 * @see MusicListAdapter
 */
public final class MusicGridAdapter extends BaseAdapter {
	/** 上下文 */
	Context context;

	/** GridItem */
	private ArrayList songs = new ArrayList();
	/** 选中项 */
	private int selectedPosition = -1;
	/** 缓存项 */
	private List cachedPositions = new ArrayList();
	/**
	 * Parallel to cachedPositions: cachedViews.get(i) is the cell that was built for position
	 * cachedPositions.get(i).
	 */
	private List cachedViews = new ArrayList();

	private LayoutInflater inflater;
	/** 容器宽度 */
	public int containerWidth;

	public MusicGridAdapter(Context ctx) {
		this.context = ctx;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Width of the cell container, measured from item_music_grid and public so callers can
		// size the grid.
		containerWidth = DisplayUtil.getViewWidth(ctx, R.layout.item_music_grid, R.id.i_music_g_container);
	}

	@Override
	public final GridItem getItem(int position) {
		return (GridItem) songs.get(position);
	}

	/** 设置图像选择器可见性 */
	@SuppressWarnings("deprecation")
	private static void setSelectorVisibility(View view, int value) {
		((ImageView) view.findViewById(R.id.i_music_g_selector)).setVisibility(value);
	}

	/** 清空所有项与一切缓存 */
	public final void clear() {
		// selectedPosition is not reset here, so after a refill the item at that same position is
		// built as selected.
		songs.clear();
		cachedPositions.clear();
		cachedViews.clear();
	}

	/** 添加项 */
	public final void addItem(String image, String title, String subtitle, Object tag) {
		this.addItem(new GridItem(image, title, subtitle, tag));
	}

	/** 添加项 */
	public final void addItem(GridItem item) {
		songs.add(item);
	}

	/** 设置选中项图像可见 */
	public final void setSelectedPosition(int position) {
		// 取消之前的选中
		if (cachedPositions.contains(selectedPosition)) {
			// selectedPosition is boxed to Integer, so contains and indexOf compare by value. The
			// old cell is unmarked only if it is still cached; a cell evicted from the cache is
			// rebuilt later from selectedPosition.
			setSelectorVisibility((View) cachedViews.get(cachedPositions.indexOf(Integer.valueOf(selectedPosition))), View.INVISIBLE);
		}
		// 选中新的
		selectedPosition = position;
		if (cachedPositions.contains(selectedPosition)) {
			// If the new cell is not cached yet, getView marks it when it builds the cell.
			setSelectorVisibility((View) cachedViews.get(cachedPositions.indexOf(Integer.valueOf(selectedPosition))), View.VISIBLE);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.songs.size();
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// On a cache hit the same View object as before is returned and convertView is never used.
		if (!cachedPositions.contains(Integer.valueOf(position))) {
			// 缓存容量控制
			if (cachedPositions.size() > 50) {
				// Eviction happens before the add, and only when more than 50 entries are held.
				// Trace: at 50 nothing is removed and the add makes 51; at 51 the oldest-added
				// entry is removed and the add makes 51 again. So the cache holds at most 51
				// cells.
				cachedPositions.remove(0);
				cachedViews.remove(0);
			}

			// 生成子布局
			view = inflater.inflate(R.layout.item_music_grid, null);
			// 封面
			ImageView iv = (ImageView) view.findViewById(R.id.i_music_g_image);
			// 文本
			TextView title = (TextView) view.findViewById(R.id.i_music_g_title);
			title.setText(((GridItem) this.songs.get(position)).title);
			TextView tv = (TextView) view.findViewById(R.id.i_music_g_text);
			// Only null hides the subtitle; an empty string keeps the line visible.
			if (((GridItem) this.songs.get(position)).subtitle != null) {
				tv.setVisibility(View.VISIBLE);
				tv.setText(((GridItem) this.songs.get(position)).subtitle);
			} else {
				tv.setVisibility(View.GONE);
			}
			// 默认隐藏选择器
			ImageView selector = (ImageView) view.findViewById(R.id.i_music_g_selector);
			selector.setVisibility(View.INVISIBLE);

			// 异步加载封面
			CoverLoadTask clt = new CoverLoadTask(this);
			// Every cache miss starts a new task, so a cell that was evicted and then rebuilt
			// loads its cover again.
			clt.execute(iv, ((GridItem) this.songs.get(position)).imageUrl);

			// 设置选中状态
			if (selectedPosition == position) {
				setSelectorVisibility(view, View.VISIBLE);
			} else {
				setSelectorVisibility(view, View.INVISIBLE);
			}

			// 存入缓存
			cachedPositions.add(Integer.valueOf(position));
			cachedViews.add(view);
		} else {
			view = (View) cachedViews.get(cachedPositions.indexOf(Integer.valueOf(position)));
		}
		return view;
	}
}
