/*
 * Takes the path posted by LyricLoader and starts playing it through MusicService.playerManager on
 * the handler's thread.
 */
package com.tencent.qqmusicpad.music;

import android.os.Handler;
import android.os.Message;

/*
 * 接收歌词读取完成消息
 */
final class LyricMessageHandler extends Handler{
	private PlaybackController controller;
	
	LyricMessageHandler(PlaybackController controller) {
		this.controller = controller;
	}
	
	public final void handleMessage(Message msg) {
		// 获取当前播放歌曲路径
		String songPath = (String) msg.obj;
		MusicService.playerManager.play(songPath);
	}
}
