package com.tencent.qqmusicpad.music;

import android.content.Intent;

import com.player.PlaybackState;
import com.tencent.component.StateCallback;
import com.tencent.util.TimeFormatter;

/*
 * 播放进度监听器
 */
final class PlaybackProgressListener implements StateCallback {
    
    // Service实例
    private MusicService service;
    
    PlaybackProgressListener(MusicService service) {
	this.service = service;
    }
    
    /*
     * true : 播放完成，切换下一首
     * 之后定时检查mediaplayer状态
     */
    @Override
    public final void onStateChanged(boolean b) {
	 // Called on each tick; b true means the track finished. Mode 1 repeats the track, mode 2
	 // picks at random, mode 0 goes to the next.
	 if (MusicService.playlist != null) {
		 if(b) {
			  // 停止播放
			  MusicService.playerManager.reset();
			
			  // 列表循环，下一首
			  if(MusicService.playMode != 1) {
			    	if(MusicService.playMode == 2) {
						 // 随机下一首
			    		MusicService.currentIndex = TimeFormatter.randomIndex(MusicService.playlist.size());
						
					 } else if(MusicService.playMode == 0) {
						 // 顺序下一首
						 if (MusicService.currentIndex < MusicService.playlist.size() - 1) {
							    // 个数没越界
							    MusicService.currentIndex++;
							    
						 } else if (MusicService.currentIndex == MusicService.playlist.size() - 1){
							    // Mode 0 wraps from the last track to the first here, unlike the
							    // NEXT broadcast, which stops at the end.
							    MusicService.currentIndex = 0;
						 }
					 
					 }
			    }
			    
			  this.service.playbackController.playSong(MusicService.playlist, MusicService.currentIndex);
			  this.service.playbackController.updatePlayState(MusicService.currentIndex, MusicService.playlist.size());
		}
		
		// 确保播放状态为暂停或播放状态
		if ((MusicService.playerManager != null && MusicService.playerManager.getState() == PlaybackState.PAUSED)
			 || MusicService.playerManager.getState() == PlaybackState.STARTED) {
		    // 定时检测
		   this.service.playbackController.notifyOnPlay();
		   // Buffer ran dry while playing: pause, and set pausedForBuffer so later ticks resume
		   // once the buffer is ready.
		   if (!MusicService.playerManager.isBufferEnough() && MusicService.playerManager.getState() == PlaybackState.STARTED) {
		
			try {
			    MusicService.playerManager.pause();
			} catch (Exception e) {
			    // A failed pause is only logged; the lyrics and UI are still updated.
			    e.printStackTrace();
			}
			
			this.service.playbackController.syncLyrics();
			
			this.service.playbackController.updatePlayState(MusicService.currentIndex, MusicService.playlist.size());
			this.service.pausedForBuffer = true;
			
		   } else if (MusicService.playerManager != null && this.service.pausedForBuffer) {
				if (MusicService.playerManager.isBufferEnough()) {
					// 标志切换并开始播放
					MusicService.playerManager.resume();
					this.service.playbackController.lrcPopup.scrollLyrics();
					
					this.service.playbackController.updatePlayState(MusicService.currentIndex, MusicService.playlist.size());
					this.service.pausedForBuffer = false;
					this.service.bufferWaitTicks = 0;

				} else if ((this.service.bufferWaitTicks > this.service.retryLimit)) {
					// 播放下一首
					this.service.pausedForBuffer = false;
					this.service.bufferWaitTicks = 0;
					this.service.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.NEXT"));
				}
				
				// Counts ticks spent waiting for the buffer; past retryLimit the track is given
				// up. After giving up or a resume it reads 1, so each wait counts afresh.
				this.service.bufferWaitTicks++;
		   }
		}
    }
    }
}
