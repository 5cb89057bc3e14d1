/*
 * Stores a login result in the static UserConfig fields, decoding name through StringEncoder. It
 * then sets the top bar menu image from the face value and broadcasts the login action.
 */
package com.tencent.qqmusicpadhd;

import android.content.Intent;

import com.tencent.util.ImageLoader;
import com.tencent.util.StringEncoder;

final class LoginResultHandler implements
		com.tencent.qqmusicpad.feed.LoginCallback {
	public final void onLoginResult(String auth, String account,
			String password, String name, String face,
			String vip, String level) {
		UserConfig.auth = auth;
		UserConfig.qq = account;
		UserConfig.name = StringEncoder.decode(name);
		UserConfig.face = face;
		UserConfig.vip = vip;
		UserConfig.level = level;
		HomeActivityGroup.topBar.setMenuImage(ImageLoader
				.loadBitmap(face));
		// The broadcast is sent only after UserConfig is filled, so receivers read the new values.
		HomeActivityGroup.instance.sendBroadcast(new Intent("QQMusicPad.ACTION.Login"));
	}
}
