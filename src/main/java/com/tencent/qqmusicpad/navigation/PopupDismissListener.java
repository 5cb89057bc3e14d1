package com.tencent.qqmusicpad.navigation;

import com.tencent.qqmusicpad.activity.favorite.Dismissable;

/**
 * Intercepts the popup dismiss event
 */
final class PopupDismissListener implements Dismissable {
    private MenuPopup menu;

    /**
     * Constructs the listener
     * 
     * @param menuPopup The popup menu
     */
    PopupDismissListener(MenuPopup menuPopup) {
        menu = menuPopup;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.tencent.qqmusicpad.activity.favorite.Dismissable#dismiss()
     */
    @Override
    public final void dismiss() {
        // Called by the login form; it closes the login window only while it shows, so repeated
        // calls are harmless.
        if (menu.loginWindow.isShowing()) {
            menu.loginWindow.dismiss();
        }
    }
}
