/*
 * Dispatches a tap in the popup menu by comparing the tapped item's title text. The logout and
 * login titles are tested first. Then menuItems entries 0 to 3 select clearing cached images,
 * clearing cached lyrics, the about dialog and exit confirmation.
 */
package com.tencent.qqmusicpad.navigation;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.util.ImageLoader;
import com.tencent.qqmusicpad.adapter.MenuAdapter;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.PathUtil;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    private MenuPopup menu;

    MenuItemClickListener(MenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
                                  long id) {
        String title = ((MenuAdapter) (parent.getAdapter())).getTitle(position);

        // Matching is by visible text, so renaming an entry or reordering menuItems changes which
        // action runs.
        if (title.equals("注销")) {
            MenuPopup.showLogoutDialog(this.menu);
        } else if (title.equals("登录")) {
            this.menu.showLoginWindow();
        } else if (title.equals(this.menu.menuItems[0])) {
            // Both cache branches pass a directory, an empty-cache message and a confirmation
            // suffix to the same dialog helper.
            ImageLoader.showCacheDialog(this.menu.context,
                    PathUtil.getImagePath(), "没有缓存图片", "张图片,确定全部清除？");
        } else if (title.equals(this.menu.menuItems[1])) {
            ImageLoader.showCacheDialog(this.menu.context,
                    PathUtil.getLrcPath(), "没有缓存歌词", "份歌词,确定全部清除？");
        } else if (title.equals(this.menu.menuItems[2])) {
            this.menu.showAboutDialog();
        } else if (title.equals(this.menu.menuItems[3])) {
            HomeActivityGroup.router.confirmExit();
        }
        // The popup closes after every tap, even one whose title matches no branch.
        this.menu.dismiss();
    }
}
