/*
 * Main-thread handler for the two startup messages that StartupThread sends. Message 0 shows the
 * welcome popup over the whole layout. Message 1 dismisses the popup, reveals the layout, opens
 * the first tab, checks the SD card and tries a saved login.
 */
package com.tencent.qqmusicpadhd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.tencent.component.WelcomePopup;
import com.tencent.util.NetworkUtil;
import com.tencent.util.PrefsUtil;

final class StartupHandler extends Handler {
	private HomeActivityGroup activity;

	StartupHandler(HomeActivityGroup group) {
		activity = group;
	}

	public final void handleMessage(Message message) {
		if (message.what == 0) {
			activity.welcomePopup.show(activity.wholeLayout);
		}

		else if (message.what == 1) {
			WelcomePopup welcomePopup = activity.welcomePopup;
			// Exceptions from checking or dismissing the popup are swallowed, so the remaining
			// startup steps still run.
			try {
				if (welcomePopup.popup.isShowing()) {
					welcomePopup.popup.dismiss();
				}
			} catch (Exception e) {
			}

			activity.wholeLayout.setVisibility(View.VISIBLE);

			// With a network, the subactivity value from pre_info is opened, defaulting to 0 with
			// negatives clamped to 0; offline, index 3 is opened instead.
			if (NetworkUtil.checkNetwork(activity)) {
				int subactivity = activity.getSharedPreferences(
						"pre_info", Context.MODE_PRIVATE).getInt("subactivity", 0);
				if (subactivity < 0) {
					subactivity = 0;
				}
				HomeActivityGroup.topBar.openActivity(subactivity);

			} else {

				HomeActivityGroup.topBar.openActivity(3);
			}

			HomeActivityGroup.router.checkSdCard();

			UserConfig.qq = PrefsUtil.getPref(activity, "DefQQ");
			String pwdMd5 = PrefsUtil.getPref(activity, "DefPwdMD5");
			// UserConfig.qq is assigned either way, but login runs only when the DefPwdMD5
			// preference is non-empty.
			if (!TextUtils.isEmpty(pwdMd5))
				activity.loginManager.login(UserConfig.qq, pwdMd5, null, true);
		}
	}
}
