/*
 * Handles a tap on a grid item. It records the pick, shows or hides the sliding song panel by
 * mode, and moves the highlight to the grid. It then loads that item's songs on an ItemClickTask
 * thread.
 */
package com.tencent.qqmusicpad.activity.online;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.component.ComponentHelper;

final  class GridItemClickListener implements AdapterView.OnItemClickListener {
    final OnlineActivity activity;
    GridItemClickListener (OnlineActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView parent, View view, int position,long id) {
        activity.selectedIndex = position;
        // Only chart and album modes use the sliding panel. Other modes hide it.
        if(activity.currentMode==OnlineActivity.TOP_RADIO_MODE||activity.currentMode==OnlineActivity.ALBUM_RADIO_MODE){
            activity.subNavigation.setVisibility(View.VISIBLE);            
            activity.subNavigation.toggle();
        }
        else
            activity.subNavigation.setVisibility(View.GONE);
        activity.gridAdapter.setSelectedPosition(position);
        // -1 clears the song highlight until a new list arrives.
        activity.songAdapter.setSelectedPosition(-1);        
        // This busy view is hidden by ResultHandler, or by loadSongs when the latest click gets no
        // songs.
        ComponentHelper.showLoading(activity, null, -1);
        new ItemClickTask(this,position).start();
    }
}
