/*
 * Handles clicks on the top bar's menu and search buttons, comparing the clicked view with the
 * bar's fields.
 */
package com.tencent.qqmusicpad.navigation;

import android.content.Intent;
import android.view.View;

import com.tencent.util.NetworkUtil;

/**
 * This is the click listener of top bar
 */
final class TopBarClickListener implements View.OnClickListener {
    private TopBar topBar;

    /**
     * Constructs the listener
     *
     * @param topBar The top bar
     */
    TopBarClickListener(TopBar topBar) {
        this.topBar = topBar;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        if (view == topBar.menuButton) {
            topBar.menuPopup.showMenu(view);
        } else if (view == topBar.searchButton) {
            // Without network the click does nothing; with it, activity id 5 is requested by
            // broadcast and the tab highlight is cleared with -1.
            if (NetworkUtil.checkNetwork(topBar.context)) {
                final Intent intent = new Intent("QQMusicPad.ACTION.OpenActivity");
                intent.putExtra("DefActivityId", 5);
                topBar.context.sendBroadcast(intent);
                topBar.adapter.setSelected(-1);
            }
        }
    }
}
