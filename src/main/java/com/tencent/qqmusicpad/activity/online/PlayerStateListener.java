package com.tencent.qqmusicpad.activity.online;

import com.tencent.qqmusicpad.music.MusicService;
import com.tencent.qqmusicpadhd.Callback;

final class PlayerStateListener implements Callback {
    
    private OnlineActivity activity;
    
    PlayerStateListener(OnlineActivity activity){
        super();
        this.activity = activity;
    }    
	@Override
	public final void onComplete() {

	    // After a grid pick clears the selection (-1), this re-highlights the row that matches the
	    // track now playing.
	    if(activity.songAdapter.getSelectedPosition()==-1){
	        OnlineLoader.selectMatchingItem(activity.songs,activity.songAdapter,MusicService.playlist,MusicService.currentIndex);
	    }
	    // 2 is the same value playSongList passes to playSongs. Only then does it follow track
	    // changes in this list's highlight.
	    if(MusicService.currentIndex!=activity.playingPosition && MusicService.startPosition == 2){
	        activity.playingPosition = MusicService.currentIndex;
	        OnlineLoader.selectMatchingItem(activity.songs,activity.songAdapter,MusicService.playlist,MusicService.currentIndex);
	    }

	}
}
