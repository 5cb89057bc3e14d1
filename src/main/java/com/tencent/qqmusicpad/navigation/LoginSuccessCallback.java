package com.tencent.qqmusicpad.navigation;

import android.content.Intent;

import com.tencent.util.ImageLoader;
import com.tencent.util.PrefsUtil;
import com.tencent.util.StringEncoder;
import com.tencent.component.ToastUtil;
import com.tencent.qqmusicpad.feed.LoginCallback;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.UserConfig;

/**
 * Callback for successful login
 */
final class LoginSuccessCallback implements LoginCallback {
    private MenuPopup menu;

    /**
     * Constructs the callback
     *
     * @param menu The menu populated
     */
    LoginSuccessCallback(MenuPopup menu) {
        this.menu = menu;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.tencent.qqmusicpad.feed.LoginCallback#onLoginResult(java.lang.String,
     * java.lang.String, java.lang.String, java.lang.String, java.lang.String,
     * java.lang.String, java.lang.String)
     */
    @Override
    public final void onLoginResult(String auth, String account, String password, String name,
            String face, String vip, String level) {
        // The login window is closed first, and only when it is still showing, so a late second
        // result or an already closed window does no harm.
        if (this.menu.loginWindow.isShowing()) {
            this.menu.loginWindow.dismiss();
        }
        ToastUtil.show(this.menu.context, PathUtil.getResourceText(R.string.login_success));
        // UserConfig is filled before the broadcast below, so receivers of the login action read
        // the new user. The name is stored decoded; showMenu shows it beside the
        // QQ number.
        UserConfig.auth = auth;
        UserConfig.qq = account;
        UserConfig.name = StringEncoder.decode(name);
        UserConfig.face = face;
        UserConfig.vip = vip;
        UserConfig.level = level;
        // These two keys persist across restarts; logout empties DefPwdMD5 but keeps DefQQ.
        PrefsUtil.putPref(this.menu.context, "DefQQ", UserConfig.qq);
        PrefsUtil.putPref(this.menu.context, "DefPwdMD5", password);
        HomeActivityGroup.topBar.setMenuImage(ImageLoader.loadBitmap(face));
        final Intent intent = new Intent("QQMusicPad.ACTION.Login");
        this.menu.context.sendBroadcast(intent);
    }
}
