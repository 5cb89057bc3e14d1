/*
 * Plays a tapped song, or opens the player when the tapped row is already playing and highlighted.
 * It does nothing without a network.
 */
package com.tencent.qqmusicpad.activity.online;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.util.NetworkUtil;
import com.tencent.qqmusicpad.music.MusicPlayerActivity;
import com.tencent.qqmusicpadhd.HomeActivityGroup;

final class ItemClickListener implements AdapterView.OnItemClickListener{
    private OnlineActivity  activity;
    ItemClickListener (OnlineActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id){
        if(!NetworkUtil.checkNetwork(activity)){return ;} 
        // A row that is playing but has no highlight, for example after a new list arrives, is
        // played again instead of opening the player.
        if(position ==activity.playingPosition && activity.songAdapter.getSelectedPosition()!=-1){ // 点击播放当前playingposition
            activity.startActivity(new Intent(activity,MusicPlayerActivity.class));
            return;
        }
        activity.songAdapter.setSelectedPosition(position);
        HomeActivityGroup.topBar.setPlayerVisibility(View.VISIBLE);
        // playSongList turns the whole list into SongInfo items and starts at position, so next
        // and previous stay within this list.
        OnlineLoader.playSongList(activity.songs,position);
    }
}
