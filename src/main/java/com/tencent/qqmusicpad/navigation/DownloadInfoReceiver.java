/*
 * Keeps the top bar's download badge in step with broadcasts: a count broadcast shows the count
 * text and the divider, and an empty broadcast hides both. TopBar registers it for these two
 * actions and unregisters it in release.
 */
package com.tencent.qqmusicpad.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

/**
 * Download info receiver
 */
final class DownloadInfoReceiver extends BroadcastReceiver {
    private TopBar topBar;

    /**
     * Constructs the receiver
     *
     * @param topBar The top bar
     */
    DownloadInfoReceiver(TopBar topBar) {
        this.topBar = topBar;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
     * android.content.Intent)
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Log.v("LocalNavigation", "on receive:" + action);
        if (action.equals("QQMusicPad.ACTION.MUSIC.DOWNLOADINFO_NUM")) {
            if (this.topBar.downloadNumText.getVisibility() == View.INVISIBLE) {
                this.topBar.downloadNumText.setVisibility(View.VISIBLE);
            }
            this.topBar.divider.setVisibility(View.VISIBLE);
            final int num = intent.getIntExtra("downloadnum", 0);
            // Concatenating with an empty string passes a String; setText with a bare int would
            // take the number as a resource id. A missing extra shows 0.
            this.topBar.downloadNumText.setText("" + num);
        } else if (action.equals("QQMusicPad.ACTION.MUSIC.DOWNLOADINFO_NULL_NUM")) {
            if (this.topBar.downloadNumText.getVisibility() == View.VISIBLE) {
                this.topBar.downloadNumText.setVisibility(View.INVISIBLE);
            }
            // INVISIBLE keeps the badge's space in the layout, so the rest of the bar does not
            // shift.
            this.topBar.divider.setVisibility(View.INVISIBLE);
        }
    }
}
