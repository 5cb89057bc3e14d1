/*
 * Backs a list of SongItem rows, each with an action button, a selection marker and a download
 * progress bar. Like the grid adapter, getView builds each row once and keeps it in the parallel
 * cachedPositions/cachedViews lists. setSelectedPosition and updateProgress change cached rows in
 * place and also record their state, so rows built later show the same state. The mode affects
 * only rows built after it is set. Taps on a row's button reach the ItemSelectListener through
 * MusicListTouchListener.
 */
package com.tencent.qqmusicpad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.util.DisplayUtil;
import com.tencent.qqmusicpadhd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐目录列表，内部维护的是SongItem
 */
public final class MusicListAdapter extends BaseAdapter {

	/**
	 * Mode codes checked in getView: 103 hides the button and uses white text, 104 uses white text
	 * with the operation drawable, 102 uses grey text with striped backgrounds, and any other
	 * value, including the default 101, shows the download button on striped backgrounds.
	 */
	private int mode = 101;

	/** 上下文 */
	private Context context;
	/** 当点击图标后调用Activity */
	ItemSelectListener listener;

	private ArrayList songs = new ArrayList();
	/** 选中项 */
	private int selectedPosition = -1;
	/** 缓存项 */
	private List cachedPositions = new ArrayList();
	/**
	 * Parallel to cachedPositions: index i of both lists describes the same row.
	 */
	private List cachedViews = new ArrayList();

	private LayoutInflater inflater;
	/** 选中时图标资源ID */
	private int selectedResId;

	public MusicListAdapter(Context context, int selectedResId, ItemSelectListener listener, int mode) {
		this.context = context;
		this.listener = listener;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selectedResId = selectedResId;
		this.mode = mode;
	}

	/** 重新设置所有缓存视图中文本的布局参数 */
	public final void relayoutItems() {
		// Sets each cached row's existing layout params back on its title and artist views.
		// setLayoutParams requests a new layout pass, so rows are measured again without being
		// rebuilt. Rows not in the cache are unaffected.
		for (int i = 0; i < cachedViews.size(); i++) {
			View v = (View) cachedViews.get(i);
			TextView title = (TextView) v.findViewById(R.id.i_music_l_title);
			title.setLayoutParams((android.widget.LinearLayout.LayoutParams) title.getLayoutParams());
			TextView tv = (TextView) v.findViewById(R.id.i_music_l_text);
			tv.setLayoutParams((android.widget.RelativeLayout.LayoutParams) tv.getLayoutParams());
		}
	}

	/** 设置图像选择器可见性 */
	private static void setSelectorImage(View view, int resId) {
		ImageView selector = (ImageView) view.findViewById(R.id.i_music_l_selector);
		// A resId of 0 removes the marker with GONE so it takes no space; any other id shows that
		// drawable.
		if (resId == 0) {
			selector.setVisibility(View.GONE);
		} else {
			selector.setImageResource(resId);
			selector.setVisibility(View.VISIBLE);
		}
	}

	/** 设置当前Mode */
	public final void setMode(int mode) {
		// Rows already in the cache keep the style they were built with until clear() drops them.
		this.mode = mode;
	}

	/** 更新key所代表歌曲的进度信息 */
	public final void updateProgress(String key, int percent) {
		// Every song whose key matches is updated, not only the first. Each stored key must be
		// non-null or equals throws.
		for (int i = 0; i < songs.size(); i++) {
			if ((((SongItem) songs.get(i)).key).equals(key)) {
				((SongItem) songs.get(i)).progress = percent; // 更新数据

				// i is boxed for the lookup. Only cached rows are redrawn here; other rows read
				// the stored progress when they are built.
				if (cachedPositions.contains(i)) { // 更新视图
					int pindex = cachedPositions.indexOf(i);
					View view = (View) cachedViews.get(pindex);

					LinearLayout container = (LinearLayout) view.findViewById(R.id.i_music_l_progressContainer);

					// -1 means no progress and hides the bar container. For example, percent 45
					// sets the bar to 45 of a maximum of 100 and the text to "45 %".
					if (percent != -1) {
						container.setVisibility(View.VISIBLE);
						((ProgressBar) view.findViewById(R.id.i_music_l_progressBar)).setMax(100);
						((ProgressBar) view.findViewById(R.id.i_music_l_progressBar)).setProgress(((SongItem) songs.get(i)).progress);
						TextView tv = (TextView) view.findViewById(R.id.i_music_l_progressText);
						tv.setText(((SongItem) songs.get(i)).progress + " %");
					} else {
						container.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/** 添加音乐项 */
	public final void addSong(String title, String artist, String key) {
		// A new song starts with progress -1, so it has no progress bar until updateProgress is
		// called.
		songs.add(new SongItem(this, title, artist, key));
	}

	/** 是否存在音乐项(key) */
	public final boolean containsSong(String key) {
		// Linear scan by key; a null key argument simply never matches.
		for (int i = 0; i < songs.size(); i++) {
			if (((SongItem) songs.get(i)).key.equals(key))
				return true;
		}
		return false;
	}

	/** 清空所有项与一切缓存 */
	public final void clear() {
		songs.clear();
		cachedPositions.clear();
		cachedViews.clear();
		// Also resets the selection, so no row of a refilled list comes up selected.
		selectedPosition = -1;
	}

	/** 设置选中项图像可见 */
	public final void setSelectedPosition(int position) {
		// 取消之前的选中
		if (cachedPositions.contains(selectedPosition)) {
			// Hides the old marker only if that row is still cached; evicted rows read
			// selectedPosition when they are rebuilt.
			setSelectorImage((View) cachedViews.get(cachedPositions.indexOf(Integer.valueOf(selectedPosition))), 0);
		}
		// 选中新的
		selectedPosition = position;
		if (cachedPositions.contains(selectedPosition)) {
			setSelectorImage((View) cachedViews.get(cachedPositions.indexOf(Integer.valueOf(selectedPosition))), selectedResId);
		}
		notifyDataSetChanged();
	}

	/** 获取选择项索引 */
	public final int getSelectedPosition() {
		// Returns -1 when nothing is selected.
		return selectedPosition;
	}

	@Override
	public final int getCount() {
		return songs.size();
	}

	@Override
	public final Object getItem(int position) {
		return (SongItem) songs.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressWarnings("deprecation")
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Cache miss: the row is built from scratch, and convertView is not used on either path.
		if (!cachedPositions.contains(Integer.valueOf(position))) {
			// 缓存容量控制
			if (cachedPositions.size() > 50) {
				// Same cap as the grid: more than 50 entries drops the oldest-added one before the
				// add, so the cache holds at most 51 rows.
				cachedPositions.remove(0);
				cachedViews.remove(0);
			}
			// 生成子布局
			View view = inflater.inflate(R.layout.item_music_list, null);
			// 正文
			TextView title = (TextView) view.findViewById(R.id.i_music_l_title);
			title.setText(((SongItem) songs.get(position)).title);
			// Sets the inflated params back on the view, as relayoutItems does for cached rows.
			title.setLayoutParams((android.widget.LinearLayout.LayoutParams) title.getLayoutParams());
			title.setSingleLine(true);
			title.setEllipsize(TextUtils.TruncateAt.END);
			TextView tv = (TextView) view.findViewById(R.id.i_music_l_text);
			tv.setText(((SongItem) songs.get(position)).artist);
			tv.setLayoutParams((android.widget.RelativeLayout.LayoutParams) tv.getLayoutParams());
			tv.setSingleLine(true);
			tv.setEllipsize(TextUtils.TruncateAt.END);

			ImageView selector = (ImageView) view.findViewById(R.id.i_music_l_selector);
			// 设置选择基本参数
			int width = DisplayUtil.getDrawableWidth(context, selectedResId);
			selector.setLayoutParams(new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

			ImageView button = (ImageView) view.findViewById(R.id.i_music_l_button);
			// 按模式设置按钮的可见性与样式
			if (mode == 103) {
				// 无按钮
				button.setVisibility(View.INVISIBLE);
				title.setTextColor(Color.WHITE);
				tv.setTextColor(Color.WHITE);
			} else {
				button.setVisibility(View.VISIBLE);
				// Modes 102 and 104 use operation-button drawables and differ in text colour and
				// background.
				if (mode == 102 || mode == 104) {
					if (mode == 104) {
						title.setTextColor(Color.WHITE);
						tv.setTextColor(Color.WHITE);
						button.setBackgroundResource(R.drawable.drawable_oper_without_panel);
					} else {
						button.setBackgroundResource(R.drawable.drawable_btn_local_oper);
						title.setTextColor(Color.GRAY);
						tv.setTextColor(Color.GRAY);
						// 偶数
						if (position % 2 == 0) {
							// Striped rows: even positions use img_panel_bg_singer and odd ones
							// img_panel_bg_double, so rows 0, 2, 4 share the first and rows 1, 3
							// the second.
							view.findViewById(R.id.layout_music_listview).setBackgroundResource(R.drawable.img_panel_bg_singer);
						} else {
							view.findViewById(R.id.layout_music_listview).setBackgroundResource(R.drawable.img_panel_bg_double);
						}
					}

				} else {
					// The fallback mode shows the download drawable on the same striped
					// backgrounds.
					button.setBackgroundResource(R.drawable.drawable_musiclist_download);
					if (position % 2 == 0) {
						view.findViewById(R.id.layout_music_listview).setBackgroundResource(R.drawable.img_panel_bg_singer);
					} else {
						view.findViewById(R.id.layout_music_listview).setBackgroundResource(R.drawable.img_panel_bg_double);
					}
				}
			}
			// The position is fixed when the row is built. A cached row is only ever returned for
			// that same position, so the reported index stays correct.
			button.setOnTouchListener(new MusicListTouchListener(this, position));
			// 设置选中状态
			if (selectedPosition == position) {
				// Applies the selection here so a row built after setSelectedPosition shows its
				// marker.
				setSelectorImage(view, selectedResId);
			} else {
				setSelectorImage(view, 0);
			}

			// 存入缓存
			cachedPositions.add(Integer.valueOf(position));
			cachedViews.add(view);
			// 更新进度信息
			if (((SongItem) songs.get(position)).progress != -1) {
				// This runs after the row has been added to the cache, because updateProgress only
				// redraws cached rows; called any earlier, the bar would stay hidden.
				updateProgress(((SongItem) songs.get(position)).key, ((SongItem) songs.get(position)).progress);
			}
			return view;
		} else {
			// Cache hit: returns the existing row together with any selection or progress set on
			// it while it was cached.
			return (View) cachedViews.get(cachedPositions.indexOf(Integer.valueOf(position)));
		}
	}

}
