/*
 * Updates the player screen from MusicService broadcasts. On ON_PLAY it redraws the song info when
 * the index has changed and refreshes the time text and bar. On PLAY_STATE it restyles the pause
 * button and the previous/next enabled and focus state. On START it sets the bar back to 0.
 */
package com.tencent.qqmusicpad.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.player.PlaybackState;
import com.tencent.qqmusicpadhd.R;

final class PlayerReceiver extends BroadcastReceiver{
	 private MusicPlayerActivity activity;
	  
	 PlayerReceiver(MusicPlayerActivity activity)
	 {
	  this.activity = activity;
	 }

	 @Override
	 public final void onReceive(Context context, Intent intent) {
	  String action = intent.getAction();
	  if (action.equals("QQMusicPad.ACTION.MUSIC.ON_PLAY")) {
	   
	   // Passing a delay of 0 here loads the new album art without waiting.
	   if (activity.lastSongIndex != MusicService.currentIndex) {
		   activity.lastSongIndex = MusicService.currentIndex;
		   activity.playerHelper.showSong(MusicService.playlist, MusicService.currentIndex, 0);
	  
	   }

	   // Time text and bar limits are updated only when the player is not STOPPED.
	   if (MusicService.playerManager.getState() != PlaybackState.STOPPED) { //若停止则不更新
		   activity.playerHelper.updateProgress(MusicService.playerManager.getPosition(),
	     MusicService.playerManager.getDuration(), MusicService.playerManager.getBufferPercent());
		   // The bar is not moved while the user is dragging it or while left/right keys set
		   // autoUpdate to false, so a seek in progress is not overwritten.
		   if (!activity.progressBar.isPressed() && activity.autoUpdate) //没有被按下，且不是经过左右键调节时才更新
			   activity.progressBar.setProgress(MusicService.playerManager.getPosition());
	   }

	  } 
	  else if (action.equals("QQMusicPad.ACTION.MUSIC.PLAY_STATE")) {
	   if (MusicService.playerManager.getState() != PlaybackState.PAUSED) {
		   activity.btnPause.setBackgroundResource(R.drawable.ctrl_pause);
		  
	   } else {
		   activity.btnPause.setBackgroundResource(R.drawable.ctrl_play);
	  
	   }

	   // 检测上一曲下一曲是否可用了
	   activity.btnNext.setEnabled(MusicService.canNext);
	   // Focusable follows enabled, so d-pad focus skips a button that is disabled.
	   activity.btnNext.setFocusable(MusicService.canNext);
	   activity.btnPrev.setEnabled(MusicService.canPrevious);
	   activity.btnPrev.setFocusable(MusicService.canPrevious);
	  
	  } 
	  else if (action.equals("QQMusicPad.ACTION.MUSIC.START")) {
		  activity.progressBar.setProgress(0);
	  } 

	 }
	
}
