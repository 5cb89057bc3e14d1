/*
 * Handles clicks for all of the player screen's buttons by matching the clicked view against the
 * activity's button fields. Each match becomes a playback broadcast, a play-mode change, the
 * playlist popup or a download request. Next, previous and download act only when more than
 * activity.clickInterval ms have passed since activity.lastClickTime, and every click resets that
 * time at the end.
 */
package com.tencent.qqmusicpad.music;

import android.content.Intent;
import android.view.View;

import com.player.PlaybackState;
import com.tencent.component.ToastUtil;
import com.tencent.qqmusicpad.download.DownloadService;
import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.SongInfo;

public final class ButtonClickListener implements View.OnClickListener {

	private MusicPlayerActivity activity;
	
	public ButtonClickListener(MusicPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		//如果是按钮的话，则先判断单击时间间隔，以免重复操作
		
		if(v==activity.btnBack)
		{
			activity.finish();
		}
		else if(v==activity.btnNext){
	    	// With clickInterval 1100, a tap 800 ms after the previous click only shows a wait
	    	// toast, and because the time is still reset, rapid tapping keeps pushing the window
	    	// forward.
	    	if(System.currentTimeMillis()-activity.lastClickTime>activity.clickInterval){
	    			activity.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.NEXT"));
	    	}
	    	else
	    		ToastUtil.show(activity, "请稍后...");
		}
		else if(v==activity.btnPrev){
	    	if(System.currentTimeMillis()-activity.lastClickTime>activity.clickInterval){
	    			activity.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.PREVIOUS")); 
	    	}
	    	else
	    		ToastUtil.show(activity, "请稍后...");
		}
		else if(v==activity.btnPause){
			// STARTED sends PAUSE, PAUSED sends PLAY, and every other state, such as STOPPED,
			// sends START.
			if(MusicService.playerManager.getState() ==PlaybackState.STARTED)
			{
				activity.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.PAUSE"));
			}
			else if(MusicService.playerManager.getState() ==PlaybackState.PAUSED)
			{
				activity.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.PLAY"));
			}
			else
			{
				activity.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.START"));
			}	
		}
	    else if(v==activity.btnMode){
	    	// Cycles 0 → 1 → 2 → 0, so a click while in mode 2 returns to 0 and shows the
	    	// list-cycle icon.
	    	if(MusicService.playMode<2)
	    		MusicService.playMode++;
	    	else
	    		MusicService.playMode=0;
			
	    	if(MusicService.playMode==0){	    		
	    		activity.btnMode.setBackgroundResource(R.drawable.ctrl_mode_listcycle);
				ToastUtil.show(activity, "列表循环");
	    	}
	    	else if(MusicService.playMode==1){
	    		activity.btnMode.setBackgroundResource(R.drawable.ctrl_mode_singlecycle);	
				ToastUtil.show(activity, "单曲播放");
	    	} 
	    	else if(MusicService.playMode==2){
	    		activity.btnMode.setBackgroundResource(R.drawable.ctrl_mode_random);
				ToastUtil.show(activity, "随机播放");
	    	} 
	    }
		else if(v==activity.btnPopupList){
			//获取当前位置

			int arrowHeight=activity.popupWindow.measureArrowHeight();
			
			int[] xy=new int[2];
			activity.btnPopupList.getLocationOnScreen(xy);			
			
			// Anchors the arrow at the button's right edge, centred vertically: a 60×40 button at
			// (100, 300) with a 20 px arrow gives x = 160 and y = 300 + 20 − 10 = 310.
			int x = xy[0]+activity.btnPopupList.getWidth();
			int y=xy[1]+activity.btnPopupList.getHeight()/2-arrowHeight/2;
			
			activity.popupWindow.show(x, y);
		}
		else if(v==activity.btnDownload){
	    	if(System.currentTimeMillis()-activity.lastClickTime>activity.clickInterval){
	    		if(((SongInfo)MusicService.playlist.get(MusicService.currentIndex)).url.indexOf("http://")>=0)
	    			DownloadService.addDownloadTask(activity,((SongInfo)MusicService.playlist.get(MusicService.currentIndex)).url,((SongInfo)MusicService.playlist.get(MusicService.currentIndex)).name, ((SongInfo)MusicService.playlist.get(MusicService.currentIndex)).singer);
	    		else 
					ToastUtil.show(activity, "已下载到本地");
	    	}
	    	else
	    		ToastUtil.show(activity, "请稍后...");	    	
		}
		
		// This runs after every branch, including back and mode, so any click restarts the
		// throttle window.
		activity.lastClickTime=System.currentTimeMillis()	;

	}

}
