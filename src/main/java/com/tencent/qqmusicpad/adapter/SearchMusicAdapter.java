/*
 * Keeps a list of inflated search-result rows, each with a title, singer text and a download
 * button, and returns the stored row from getView. Each button gets a SearchMusicTouchListener
 * that finds the row's index in views when it is tapped, which is why views is package-visible.
 * Neither addItem nor clear notifies the list, so callers must call notifyDataSetChanged.
 */
package com.tencent.qqmusicpad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqmusicpadhd.R;

import java.util.ArrayList;
import java.util.List;

public final class SearchMusicAdapter extends BaseAdapter {

	private Context context;

	ItemSelectListener listener;

	private LayoutInflater inflater;

	List views = new ArrayList();

	public SearchMusicAdapter(Context context, ItemSelectListener listener) {
		this.context = context;
		this.listener = listener;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final void clear() {
		views.clear();
	}

	public final void addItem(String title, String subtile) {
		// Each row is built as soon as it is added, not when it is first shown.
		View view = inflater.inflate(R.layout.item_search_music_list, null);
		((TextView) view.findViewById(R.id.search_music_list_title)).setText(title);
		((TextView) view.findViewById(R.id.search_music_list_singer)).setText(subtile);
		((ImageView) view.findViewById(R.id.search_music_list_btn_downlond)).setOnTouchListener(new SearchMusicTouchListener(this, view));
		// The listener is attached before the row is added, which works because it only looks up
		// its index on touch, by which time the row is in views.
		views.add(view);
	}

	@Override
	public final int getCount() {
		return views.size();
	}

	@Override
	public final Object getItem(int position) {
		return (View) views.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return (View) views.get(position);
	}

}
