/*
 * Handler given to the PlayerController; it holds its MusicPlayer but does nothing with any
 * message it receives.
 */
package com.tencent.component;

import android.os.Handler;
import android.os.Message;

/**
 * 消息管理
 */
final class MessageHandler extends Handler {
	private MusicPlayer owner;

	/**
	 * 构造器
	 * 
	 * @param musicPlayer MusicPlayer
	 */
	MessageHandler(final MusicPlayer musicPlayer) {
		super();
		owner = musicPlayer;
	}

	@Override
	public void handleMessage(final Message msg) {
	}
}
