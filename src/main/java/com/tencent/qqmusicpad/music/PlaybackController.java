/*
 * Coordinates song loading and lyrics for the service. It computes the prev/next availability
 * flags, announces state changes by broadcast, starts a LyricLoader thread for each new song and
 * keeps the LrcPopup in line with the player's position. It registers itself as the player's
 * ChosenListener, and in onChosen it refreshes the lyrics and reports the play statistics.
 */
package com.tencent.qqmusicpad.music;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.tencent.util.DisplayUtil;
import com.tencent.component.ChosenListener;
import com.tencent.qqmusicpad.navigation.LrcPopup;
import com.tencent.qqmusicpadhd.SongInfo;
import com.tencent.qqmusicpadhd.Statistics;

import java.util.ArrayList;

public final class PlaybackController implements ChosenListener {
	
	
	private Context context;
	public LrcPopup lrcPopup;
	
	
	
	public PlaybackController(Context context) {
		this.context = context;


		final int LRC_TEXT_SIZE=50;

		// Scales a 50 px size designed for an 800 px-tall screen: 800 gives 50 and 1200 gives 75.
		// The multiplication happens before the division.
		int lrcTextSize=DisplayUtil.getScreenHeight(this.context)*LRC_TEXT_SIZE/800;
	
		lrcPopup = new LrcPopup(this.context, lrcTextSize);
		
		MusicService.playerManager.setCallback(this);
	}

	Handler handler = new LyricMessageHandler(this);

	@Override
	public final void onChosen() {
		lrcPopup.refreshLyrics();
		Statistics.reportPlay((SongInfo)MusicService.playlist.get(MusicService.currentIndex), MusicService.startPosition, MusicService.playerManager.getDuration());//上报统计
	}

	
	/**
	 * With 5 songs, index 0 allows only next, index 4 allows only previous, and index 2 allows
	 * both; totals below 2 disable both.
	 */
	public final void updatePlayState(int currentIndex,int totalIndex){
		
    	if(totalIndex<2){	//一首歌或空
    		MusicService.canPrevious=false;
    		MusicService.canNext=false;
    	}
    	else if(currentIndex==0){ 
    		MusicService.canPrevious=false;
    		MusicService.canNext=true;  	
    	}
    	else if(currentIndex==totalIndex-1){
    		MusicService.canPrevious=true;
    		MusicService.canNext=false;				    		
    	}
    	else{
    		MusicService.canPrevious=true;
    		MusicService.canNext=true;				    		
    	}
    	
		//发送播放状态操作
		Intent intentChanged=new Intent("QQMusicPad.ACTION.MUSIC.PLAY_STATE");
		// PlayerReceiver reacts to PLAY_STATE by restyling the pause button and enabling or
		// disabling previous and next.
		context.sendBroadcast(intentChanged);
	}
    /**
     * 进行新歌曲的载入
     */
	
	public final void playSong(ArrayList playlist,int index){
		
		// Throws if index is outside the playlist.
		SongInfo lrcSong=(SongInfo)playlist.get(index);
		
        notifyOnPlay();//发送播放信号
        
		lrcPopup.reset();
		
		// Lyrics load on a separate thread once the popup has been reset, and the PLAY broadcast
		// is sent without waiting for them.
		new LyricLoader(this, playlist, index, lrcSong).start();
		
		context.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.PLAY"));
	}
    
	
	public final void notifyOnPlay(){
		Intent intentChanged=new Intent("QQMusicPad.ACTION.MUSIC.ON_PLAY");
        context.sendBroadcast(intentChanged);
	}
	/**
	 * 按当前播放位置刷新
	 */
	public final void syncLyrics(){

		lrcPopup.setCurrentLine(MusicService.playerManager.getPosition());
	}

}
