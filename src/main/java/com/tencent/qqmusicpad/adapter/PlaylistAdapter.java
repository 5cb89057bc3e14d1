/*
 * Backs the favourites song list with rows that are fully built ahead of time. addItem inflates a
 * row, fills in the title and singer, attaches a PlaylistTouchListener to its download icon and
 * stores the row. getView returns the stored view and ignores convertView, so rows are never
 * recycled and each keeps its own listener.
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

public final class PlaylistAdapter extends BaseAdapter {
	/**
	 * Holds inflated row views, not data; positions follow the order of the addItem calls.
	 */
	List items = new ArrayList();
	ItemSelectListener callback;
	private Context context;		
	private LayoutInflater inflater;  
	
	public PlaylistAdapter(Context context,ItemSelectListener callback)
	{
		this.context = context;
		this.callback = callback;
        inflater =(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Does not notify the view; callers call notifyDataSetChanged themselves, as
	 * FavoriteActivity.resetView does.
	 */
	public final void clear()
	{
		items.clear();
	}
	
	public final void addItem(String songName,String singerName)
	{
		// Inflated with a null parent because the row is built before getView is ever called.
		View rowView = inflater.inflate(R.layout.item_search_music_list, null);
		
		TextView songNameView = (TextView)rowView.findViewById(R.id.search_music_list_title);
		songNameView.setText(songName);
		TextView singerNameView = (TextView)rowView.findViewById(R.id.search_music_list_singer);
		singerNameView.setText(singerName);
		
		ImageView downBtn = (ImageView)rowView.findViewById(R.id.search_music_list_btn_downlond);
		
		downBtn.setOnTouchListener(new PlaylistTouchListener(this,rowView));
		
		
		items.add(rowView);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return (View) items.get(position);
	}

	@Override
	public long getItemId(int position) {		
		// The position is used as the id, so ids are not stable across a clear and refill.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return (View) items.get(position);
	}

}
