/*
 * Handles each poll from ProgressPollTask on the handler's thread. It reads the video position,
 * updates the time text, the seek bar and the buffer bar, calls the callback near the end, and
 * shows or hides a loading indicator depending on whether playback moved since the last tick.
 */
package com.tencent.qqmusicpad.video;

import android.os.Handler;
import android.os.Message;

import com.tencent.component.ComponentHelper;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;
import com.tencent.util.TimeFormatter;

final class ProgressHandler extends Handler {

    private VideoPlayer playerView;
    
    /**
     * Position at the previous tick, compared with the current one to tell stalled playback from
     * moving playback.
     */
    private int lastPosition;
    
    ProgressHandler(VideoPlayer playerView) {
	super();
	this.playerView = playerView;
    }
    
    public final void handleMessage(Message msg) {
	playerView.position = playerView.videoView.getCurrentPosition();
	playerView.currentTimeView.setText(
		TimeFormatter.formatTime(playerView.position));
	
	if (playerView.duration > 0) {
//	    更新播放进度
	    if (!playerView.seekBar.isPressed() && !playerView.seekBar.isFocused()) {
		// 当前没有拖拽时滚动进度
		playerView.seekBar.setProgress(playerView.position);
	    }
	    
//	    更新缓冲进度
	    int bufferPercent = playerView.videoView.getBufferPercentage();
	    // Buffer percent times duration/100: a duration of 200000 at 40% gives 40*2000 = 80000.
	    // Integer division makes durations under 100 ms give 0.
	    playerView.seekBar.setSecondaryProgress(bufferPercent * 
		    (playerView.duration / 100));
	    
//	    自动切换下一首
	    int gap = playerView.duration - playerView.position;
	    // Example: duration 60000 and position 59200 leave a gap of 800, so callback.onChanged is
	    // called on this tick.
	    if (gap < 1000){
//		自动播放下一首
		playerView.callback.onChanged();
	    }
//	    缓冲指示
	    if(playerView.position - lastPosition < 50) {
		// 未播放
	        if (ComponentHelper.isLoadingShown() == false) {
	            // Less than 50 ms of progress since the last tick counts as a stall, and the
	            // indicator is shown if it is not already showing.
	            ComponentHelper.showLoading(
	        	    playerView.videoView.getContext(), 
	        	    PathUtil.getResourceText(R.string.loading_video), 
	        	    -1);
	        }
	    } else {
		ComponentHelper.hideLoading();
		// refreshPlayback runs only on ticks where playback has advanced.
		playerView.refreshPlayback();
	    }
	    lastPosition = playerView.position;
	} else {
	    // When the duration is not positive, the loading indicator is shown on every tick.
	    ComponentHelper.showLoading(
		    playerView.videoView.getContext(), 
        	    PathUtil.getResourceText(R.string.loading_video), 
        	    -1); 
	}
    }
    
    
    
}
