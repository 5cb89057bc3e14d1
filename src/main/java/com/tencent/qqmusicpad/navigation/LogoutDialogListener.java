package com.tencent.qqmusicpad.navigation;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.util.PrefsUtil;
import com.tencent.component.ToastUtil;
import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.UserConfig;

/**
 * Logout dialog listener
 */
final class LogoutDialogListener implements DialogInterface.OnClickListener {
    private MenuPopup menu;

    /**
     * Constructs the listener
     *
     * @param menuPopup The popup menu
     */
    LogoutDialogListener(MenuPopup menuPopup) {
        this.menu = menuPopup;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.content.DialogInterface.OnClickListener#onClick(android.content
     * .DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is not checked, so any dialog button wired to this listener logs out. The QQ
        // number stays, and DefPwdMD5 is emptied while DefQQ is kept. showMenu tests auth, so
        // the menu offers login afterwards.
        UserConfig.auth = null;
        UserConfig.name = null;
        UserConfig.face = null;
        UserConfig.vip = null;
        UserConfig.level = null;
        PrefsUtil.putPref(this.menu.context, "DefPwdMD5", "");
        this.menu.menuButton.setImageResource(R.drawable.m_toppart_menu);
        ToastUtil.show(this.menu.context, "注销成功");
        final Intent intent = new Intent("QQMusicPad.ACTION.Logout");
        this.menu.context.sendBroadcast(intent);
    }
}
