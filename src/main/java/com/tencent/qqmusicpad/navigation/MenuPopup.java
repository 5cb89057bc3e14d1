/*
 * Drop-down menu under the top bar's menu button, together with the login window and the about box
 * it opens. showMenu rebuilds the rows from UserConfig.auth on each opening, so a login or logout
 * shows on the next open. context, menuButton and loginWindow are package-visible so
 * LoginSuccessCallback, LogoutDialogListener and PopupDismissListener can close the login window,
 * reset the button and send broadcasts. Every window placed here casts context to Activity.
 */
package com.tencent.qqmusicpad.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.util.DisplayUtil;
import com.tencent.util.TimeFormatter;
import com.tencent.component.DialogHelper;
import com.tencent.qqmusicpad.activity.favorite.Dismissable;
import com.tencent.qqmusicpad.activity.favorite.LoginForm;
import com.tencent.qqmusicpad.adapter.MenuAdapter;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.UserConfig;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Popup menu
 */
public final class MenuPopup extends PopupWindow {
    /**
     * Label of the first row while logged in; loginText labels it otherwise.
     */
    private final String logoutText = "注销";
    private final String loginText = "登录";
    Context context;
    private View contentView;
    private ListView listView;
    ImageView menuButton;
    private MenuAdapter menuAdapter;
    /**
     * Fixed rows, added in this order after the login or logout row each time the menu opens.
     */
    String[] menuItems = new String[]{"清除缓存图片", "清除缓存歌词", "关于", "退出"};
    private LoginForm loginPanel;
    /**
     * Null until showLoginWindow runs; each call replaces it with a new window.
     */
    PopupWindow loginWindow = null;
    /**
     * Handed to every LoginForm; it closes the login window through this menu.
     */
    private Dismissable loginListener = new PopupDismissListener(this);

    /**
     * Constructs the menu
     *
     * @param c Owner activity context
     * @param button The menu button
     */
    public MenuPopup(Context c, ImageView button) {
        super(c);
        context = c;
        menuButton = button;
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.model_menu, null);
        Collections.addAll(new ArrayList<>(), menuItems);
        menuAdapter = new MenuAdapter(c);
        listView = (ListView) contentView.findViewById(R.id.m_menu_listview);
        listView.setSelector(R.drawable.drawable_selector_list);
        listView.setOnItemClickListener(new MenuItemClickListener(this));
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(contentView);
        // This width matches the 500 subtracted in showMenu, so the menu's right edge meets the
        // screen edge.
        this.setWidth(500);
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setFocusable(true);
    }

    /**
     * Asks the user to confirm the logout
     *
     * @param menu The popup menu
     */
    static void showLogoutDialog(MenuPopup menu) {
        LogoutDialogListener listener = new LogoutDialogListener(menu);
        DialogHelper.showChoiceDialog(menu.context, PathUtil.getResourceText(R.string.dialog_title), "确认注销帐号?", 1, listener);
    }

    /**
     * Shows about dialog
     */
    public final void showAboutDialog() {
        // The version text comes from TimeFormatter.getVersionName, and a new window is built on
        // every call.
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.model_about, null);
        final TextView textBox = (TextView)
                view.findViewById(R.id.m_about_version);
        textBox.setText(TimeFormatter.getVersionName(context));
        // The about box is 1000 by 590 and centred. The context must be an Activity.
        PopupWindow popupWindow = new PopupWindow(view, 1000, 590, true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(((Activity) context)
                .getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Show menu
     *
     * @param view The menu button
     */
    public final void showMenu(View view) {
        // Does nothing while the menu is open, so repeated taps on the button neither rebuild nor
        // move it.
        if (!this.isShowing()) {
            menuAdapter.clear();
            // A non-empty auth means logged in: the row offers logout and shows the name and
            // number.
            if (!TextUtils.isEmpty(UserConfig.auth)) {
                menuAdapter.addItem(logoutText, UserConfig.name
                        + "(" + UserConfig.qq + ")");
            } else {
                menuAdapter.addItem(loginText, null);
            }
            for (int i = 0; i < menuItems.length; i++) {
                menuAdapter.addItem(menuItems[i], null);
            }
            listView.setAdapter(menuAdapter);
            // The height fits every row plus 28 pixels: with a row height of 60 and five rows, 60
            // * 5 + 28 = 328.
            final int height = DisplayUtil.getViewHeight(context,
                    R.layout.item_menu, R.id.i_menu_container)
                    * menuAdapter.getCount() + 28;
            this.setHeight(height);
            final int pos[] = new int[2];
            view.getLocationOnScreen(pos);
            // x sets the 500-wide menu flush with the right screen edge, so a 1280 screen gives
            // 780; y is just below the anchor's bottom edge.
            final int x = DisplayUtil.getScreenWidth((Activity) context) - 500;
            final int y = pos[1] + view.getHeight();
            this.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
        }
    }

    /**
     * Show login window
     */
    public final void showLoginWindow() {
        // A new form and window are built on every call; LoginSuccessCallback receives the login
        // result and closes the window.
        loginPanel = new LoginForm(context,
                new LoginSuccessCallback(this), loginListener);
        final View loginView = loginPanel.getView();
        loginWindow = new PopupWindow(loginView, 589, 350, true);
        loginWindow.setAnimationStyle(R.style.PopupAnimation);
        loginWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loginWindow.setFocusable(true);
        // The window sits 65 pixels below the top of the decor view.
        loginWindow.showAtLocation(((Activity) context)
                        .getWindow().getDecorView(),
                Gravity.TOP, 0, 65);
    }
}
