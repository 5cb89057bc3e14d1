package com.tencent.qqmusicpadhd;

import com.tencent.util.ImageLoader;
import com.tencent.util.StringEncoder;

final class LoginResultHandler implements
		com.tencent.qqmusicpad.feed.LoginCallback {
	public final void onLoginResult(String nickname, String qq,
			String userData, String password, String sessionId,
			String token, String extra) {
		UserConfig.auth = nickname;
		UserConfig.qq = qq;
		UserConfig.name = StringEncoder.encode(password);
		UserConfig.face = sessionId;
		UserConfig.vip = token;
		UserConfig.level = extra;
		// The tab is chosen by converting sessionId with ImageLoader.toInt. Values other than 0,
		// 1, 2, 3 and 5 open nothing.
		HomeActivityGroup.tabManager.openTab(ImageLoader
				.toInt(sessionId));
	}
}
