/*
 * Handles the app's music broadcasts by changing the static state that MusicService shares: the
 * player, playlist, currentIndex, playMode and lrcVisible. Logout stops and clears playback,
 * LRC_Visiable shows or hides the lyric popup, PLAY and PAUSE toggle the player and refresh the
 * UI, NEXT, PREVIOUS and START choose an index and play it, and SEEKTO either seeks or moves on. A
 * missing local file and a seek close to the end both broadcast NEXT, which this method handles
 * again.
 */
package com.tencent.qqmusicpad.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.player.PlaybackState;
import com.tencent.component.ToastUtil;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.SongInfo;
import com.tencent.util.NetworkUtil;
import com.tencent.util.TimeFormatter;

import java.io.File;

/*
 *  音乐按钮广播接收器
 */
final class MusicActionReceiver extends BroadcastReceiver {
	 // 音乐后台Service实例
	 private MusicService service;
	
	MusicActionReceiver(MusicService service) {
		 this.service = service;
	}

	// Action处理
	@Override
	public final void onReceive(Context context, Intent intent) {
		 String action = intent.getAction();
		 // Action : QQMusicPad.ACTION.Logout
		 if(action.equals("QQMusicPad.ACTION.Logout")) {
			 	// Logout clears playback only when startPosition is 3. For any other value this
			 	// branch returns and the broadcast is ignored.
			 	if(MusicService.startPosition != 3) {
			 		 return;
			 	}
			 	// 停止播放
			 	MusicService.playerManager.reset();
			 	if(MusicService.playlist.size() > 0) {
			 		//清空播放列表
			 		 MusicService.playlist.clear();
			 	}
			 	// 隐藏MusicBar
			 	HomeActivityGroup.topBar.setPlayerVisibility(View.GONE);
		 }
		
		// Action : QQMusicPad.ACTION.MUSIC.LRC_Visiable
		if (action.equals("QQMusicPad.ACTION.MUSIC.LRC_Visiable")) {
			// The visibility flag is stored in lrcVisible; the origin Y sent by LrcVisibilityThread
			// goes to show.
			MusicService.lrcVisible = intent.getBooleanExtra("DefLrcVisiable", false);
			
			// Defaults to 0 when the sender did not include the origin.
			int lrcOriginY = intent.getIntExtra("DefLrcOriginY", 0);
			
			PlaybackController playbackController = this.service.playbackController;
			// 歌词显示
			if (MusicService.lrcVisible) {
				 // 显示歌词
				 playbackController.lrcPopup.show(lrcOriginY);
				
			} else {
				 if(!MusicService.lrcVisible) {
					// 隐藏歌词
					playbackController.lrcPopup.hide();
				 }
				
			}
			
		// Action : QQMusicPad.ACTION.MUSIC.PLAY
		} else if (action.equals("QQMusicPad.ACTION.MUSIC.PLAY")) {
			 // Resumes only from PAUSED. A PLAY in any other state is ignored, so the lyrics and
			 // UI are refreshed only when playback really restarts.
			 if(MusicService.playerManager.getState() == PlaybackState.PAUSED) {
				// mediaplayer播放
			   MusicService.playerManager.resume();
			   // 更新歌词信息
			   this.service.playbackController.lrcPopup.scrollLyrics();		
			   // 修改UI
			   this.service.playbackController.updatePlayState(MusicService.currentIndex, MusicService.playlist.size());
			   
			 }
				
		// Action : QQMusicPad.ACTION.MUSIC.PAUSE
		} else if (action.equals("QQMusicPad.ACTION.MUSIC.PAUSE")) {
			 // Pauses only from STARTED, so a repeated PAUSE is ignored.
			 if(MusicService.playerManager.getState() == PlaybackState.STARTED) {
				// mediaplayer暂停
			   MusicService.playerManager.pause(); 
			   // 刷新歌词
			   this.service.playbackController.syncLyrics();			
			   // 修改UI
			   this.service.playbackController.updatePlayState(MusicService.currentIndex, MusicService.playlist.size());
			 }
				
		// Action : QQMusicPad.ACTION.MUSIC.NEXT || PREVIOUS || START
		} else if (action.equals("QQMusicPad.ACTION.MUSIC.NEXT") || 
				   action.equals("QQMusicPad.ACTION.MUSIC.PREVIOUS") || 
				   action.equals("QQMusicPad.ACTION.MUSIC.START")) {
			
			 // The index before the step, so that a NEXT staying on a missing file is not sent again.
			 int lastIndex = MusicService.currentIndex;
			 
			 // playMode 0 steps in order and stops at the ends: with 5 songs and index 4, NEXT
			 // stays on 4. Mode 2 picks a random index. Any other mode, such as 1, keeps
			 // currentIndex, so the same song plays again.
			 if (action.equals("QQMusicPad.ACTION.MUSIC.NEXT")) {
				// 播放下一首
				if (MusicService.currentIndex < MusicService.playlist.size() - 1 && MusicService.playMode == 0) {
					MusicService.currentIndex++;
				} else if (MusicService.playMode == 2) {
					MusicService.currentIndex = TimeFormatter.randomIndex(MusicService.playlist.size());
				}
				
			} else if (action.equals("QQMusicPad.ACTION.MUSIC.PREVIOUS")) {
				// 播放前一首
				if (MusicService.currentIndex > 0 && MusicService.playMode == 0) {
					MusicService.currentIndex--;
				} else if (MusicService.playMode == 2) {
					MusicService.currentIndex = TimeFormatter.randomIndex(MusicService.playlist.size());
				}
				
			} else if (action.equals("QQMusicPad.ACTION.MUSIC.START")) {
				// 从当前位置开始播放
			}
			 
			 boolean isRemote = false;
			 if(((SongInfo) MusicService.playlist.get(MusicService.currentIndex)).url.contains("http://")) {
				// 获取网络状态
				isRemote = true; 
				// With no network the request is dropped, and currentIndex is left on the newly
				// chosen song without that song playing.
				if (!NetworkUtil.checkNetwork(this.service)) {
					return;
				}
				
			 }
			 
			if (!isRemote) {
				// 在本地播放，检测文件是否存在
				if (!new File(((SongInfo) MusicService.playlist.get(MusicService.currentIndex)).url).exists()) {
					// 文件不存在，播放下一首
					ToastUtil.show(this.service, "音乐不存在,自动播放下一首");
					// A missing local file is skipped by broadcasting NEXT, which comes back
					// through this method; a NEXT that stayed on it (single mode, the list's end)
					// is the last.
					if (!action.equals("QQMusicPad.ACTION.MUSIC.NEXT") || MusicService.currentIndex != lastIndex) {
						this.service.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.NEXT"));
					}
				} else {
					// 文件存在，直接播放
					this.service.playbackController.playSong(MusicService.playlist, MusicService.currentIndex);
					this.service.playbackController.updatePlayState(MusicService.currentIndex, MusicService.playlist.size());

				}
				
			} else if (isRemote) {
				// 直接播放
				this.service.playbackController.playSong(MusicService.playlist, MusicService.currentIndex);
				this.service.playbackController.updatePlayState(MusicService.currentIndex, MusicService.playlist.size());
			}
				
		} else if (action.equals("QQMusicPad.ACTION.MUSIC.SEEKTO")) {
			// 拖拽定位
			// 获取要seek的位置
			int seekPosition = intent.getIntExtra("DefSeekPosition", -1);
			
			// A seek while paused first passes a PLAY intent straight to the service's
			// controlReceiver, so playback resumes before the seek.
			if (MusicService.playerManager.getState() == PlaybackState.PAUSED) {
				// 状态为暂停，触发播放消息
				this.service.controlReceiver.onReceive(this.service, new Intent("QQMusicPad.ACTION.MUSIC.PLAY"));
			}
			
			// Seeks only when more than 2000 ms would remain. With duration 180000 and seek
			// 179000, 1000 ms remain, so NEXT is broadcast instead.
			if (MusicService.playerManager.getDuration() - seekPosition > 2000) {
				// Mediaplayer seek 到指定位置， 更新歌词位置
				MusicService.playerManager.seek(seekPosition);
				// The lyric popup is moved to the same time so it keeps pace with the new
				// position.
				this.service.playbackController.lrcPopup.setPlaybackTime((long) seekPosition);
			} else {
				// 播放下一首
				this.service.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.NEXT"));
			}
		}
	}
}
