/*
 * Loads lyrics for the song at index on a worker thread, then asks the controller's handler to
 * start playing song.url.
 */
package com.tencent.qqmusicpad.music;

import android.os.Message;

import com.tencent.qqmusicpadhd.SongInfo;

import java.util.ArrayList;

/*
 * 歌词加载线程
 */
final class LyricLoader extends Thread {
    
    // 播放控制器实例
    private PlaybackController controller;
    
    // 播放列表
    private final ArrayList songs;
    
    // 当前播放位置
    private final int index;
    
    // 当前播放歌曲
    private final SongInfo song;
    
    LyricLoader(PlaybackController controller, ArrayList songs, int index, SongInfo song) {
	super();
	this.controller = controller;
	this.songs = songs;
	this.index = index;
	this.song = song;
    }
    
    /*
     * 歌词加载线程运行
     */
    public final void run() {
	 // 加载歌词
	controller.lrcPopup.loadSongLyrics((SongInfo) songs.get(index));
	
	
	// 返回歌词读取完成消息
	Message msg = new Message();
	// The message carries song.url rather than the list entry's url, so song and songs.get(index)
	// have to be the same track for lyrics and audio to match.
	msg.obj = song.url;
	// Sent only after loadSongLyrics returns, so playback starts once the lyrics are loaded.
	controller.handler.sendMessage(msg);
				
    }
}
