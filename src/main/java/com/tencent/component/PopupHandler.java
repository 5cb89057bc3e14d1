/*
 * Handler that holds its WelcomePopup and ignores every message delivered to it.
 */
package com.tencent.component;

import android.os.Handler;
import android.os.Message;

/**
 * 弹窗消息处理
 */
final class PopupHandler extends Handler {
	private WelcomePopup owner;

	/**
	 * 构造器
	 * 
	 * @param welcomePopup WelcomePopup
	 */
	PopupHandler(final WelcomePopup welcomePopup) {
		super();
		owner = welcomePopup;
	}

	@Override
	public void handleMessage(final Message msg) {
	}
}
