/*
 * Feeds the popup menu's labels from the owning DownloadDialog's items list into rows inflated
 * from download_control_cmd. Recycled row views are reused, and each row's text is set by
 * position.
 */
package com.tencent.qqmusicpad.activity.local;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqmusicpadhd.R;

final class PopupMenuAdapter extends BaseAdapter {
	private DownloadDialog menu;
	private Context context = null;

	public PopupMenuAdapter(DownloadDialog menu, Context context) {
		this.menu = menu;
		this.context = context;
	}

	@Override
	public int getCount() {
		return menu.items.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values, so entries can be told apart only by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.download_control_cmd, null);
		}
		TextView title = ((TextView) convertView.findViewById(R.id.btn_download_mCmd));
		// Each item must be a CharSequence, such as the strings ItemMenuController adds; any other
		// type throws ClassCastException here.
		title.setText((CharSequence) menu.items.get(position));
		return convertView;
	}
}
