package com.tencent.qqmusicpad.activity.online;

import android.view.View;

import com.tencent.component.ToastUtil;
import com.tencent.qqmusicpad.music.MusicService;
import com.tencent.qqmusicpadhd.HomeActivityGroup;

final class PlayAllListener implements View.OnClickListener{
	
    private OnlineActivity activity;
    
    PlayAllListener(OnlineActivity activity){
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        
        // Selection and playback both start at index 0, so the highlight matches the playing
        // song. An empty list shows a toast instead.
        if(activity.songs.size()>0){
            activity.songAdapter.setSelectedPosition(0);
            HomeActivityGroup.topBar.setPlayerVisibility(View.VISIBLE);
            OnlineLoader.playSongList(activity.songs,0);
            MusicService.playMode = 0;
        }
        else 
            ToastUtil.show(activity,"该列表未找到歌曲！" );
    }
}
