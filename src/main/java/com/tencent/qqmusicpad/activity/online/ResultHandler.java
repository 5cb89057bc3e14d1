/*
 * Runs on the UI thread, through a Handler built with no arguments inside OnlineLoader. That
 * thread is the one that created the loader in onCreate. It receives results from the loader
 * threads. what 0 rebuilds the grid from singerList. what 1 installs the list of songs carried by
 * the message and then, by mode, starts playback or sets the title. what 2 appends singerList to
 * the grid. Each handled branch hides the busy view.
 */
package com.tencent.qqmusicpad.activity.online;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.component.ComponentHelper;
import com.tencent.qqmusicpad.feed.ItemInfo;
import com.tencent.qqmusicpad.feed.ListItem;
import com.tencent.qqmusicpadhd.HomeActivityGroup;

import java.util.List;

final  class ResultHandler extends Handler {
    private OnlineLoader loader;
    ResultHandler(OnlineLoader loader){
        super();
        this.loader = loader;
    }
	@Override
	public final void handleMessage(Message msg) {

		// 歌手和排行榜更新列表
		if (msg.what == 0) {
			// Clears the grid before refilling it. A paged singer list therefore shows in full,
			// because SingerPageThread appends pages to singerList itself.
			loader.activity.gridAdapter.clear();
			int listSize = loader.activity.singerList.size();
			for (int i = 0; i < listSize; i++) {
				loader.activity.gridAdapter.addItem( ((ListItem) loader.activity.singerList
								.get(i)).imageUrl, ((ListItem) loader.activity.singerList
								.get(i)).title, "", null);
			}
			loader.activity.gridAdapter.notifyDataSetChanged();
			ComponentHelper.hideLoading();
		}
		// 电台列表更新
		else if (msg.what == 1) {
			// songs is replaced here, on the UI thread, together with the adapter rows, so a
			// tapped row always indexes the list that is shown.
			loader.activity.songs = (List) msg.obj;
			loader.activity.songAdapter.clear();
			int songCount = loader.activity.songs.size();
			for (int i = 0; i < songCount; i++) {
				loader.activity.songAdapter.addSong(
						((ItemInfo) loader.activity.songs.get(i)).name,
						((ItemInfo) loader.activity.songs.get(i)).singer,
						((ItemInfo) loader.activity.songs.get(i)).url);
			}
			loader.activity.listView.setAdapter(loader.activity.songAdapter);
			loader.activity.songAdapter.notifyDataSetChanged();

			// Radio and singer modes start playing at the first song as soon as the list arrives.
			if(loader.activity.currentMode==loader.activity.RADIO_MODE){
			    HomeActivityGroup.topBar.setPlayerVisibility(View.VISIBLE);
			    OnlineLoader.playSongList(loader.activity.songs,0);
			}
			else if(loader.activity.currentMode==loader.activity.SINGER_RADIO_MODE){
			    HomeActivityGroup.topBar.setPlayerVisibility(View.VISIBLE);
			    OnlineLoader.playSongList(loader.activity.songs,0);
			}
			else if(loader.activity.currentMode==loader.activity.TOP_RADIO_MODE){
			    // selectedIndex must index singerList. GridItemClickListener sets it before the load
			    // task starts.
			    loader.activity.setTitle(((ListItem)loader.activity.singerList.get(loader.activity.selectedIndex)).title);
			    // loadSongs sends this message only for a non-empty list, so get(0) has an item.
			    loader.activity.setTitleInfo(((ItemInfo)loader.activity.songs.get(0)).description);
			}
			else if(loader.activity.currentMode==loader.activity.ALBUM_RADIO_MODE){
			    loader.activity.setTitle(((ListItem)loader.activity.singerList.get(loader.activity.selectedIndex)).title);
			    loader.activity.setTitleInfo(((ListItem)loader.activity.singerList.get(loader.activity.selectedIndex)).subtitle);
			
			}
			
			ComponentHelper.hideLoading();

		}
		// 歌手滚动切换
		else if (msg.what == 2) {
			// Unlike what 0, the grid is not cleared here, so every item of singerList is added
			// after the items already shown.
			int listSize = loader.activity.singerList.size();
			for (int i = 0; i < listSize; i++) {
				loader.activity.gridAdapter.addItem( ((ListItem) loader.activity.singerList
								.get(i)).imageUrl, ((ListItem) loader.activity.singerList
								.get(i)).title, "", null);
			}
			loader.activity.gridAdapter.notifyDataSetChanged();
			ComponentHelper.hideLoading();
		}
	}
}
