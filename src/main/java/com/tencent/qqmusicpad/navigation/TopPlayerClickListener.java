/*
 * Turns taps on the top player into broadcasts for the music service, or opens the full player
 * when the cover is tapped. Previous and next are throttled through the lastClickTime shared with
 * TopPlayer.
 */
package com.tencent.qqmusicpad.navigation;

import android.content.Intent;
import android.view.View;

import com.player.PlaybackState;
import com.tencent.component.ToastUtil;
import com.tencent.qqmusicpad.music.MusicPlayerActivity;
import com.tencent.qqmusicpad.music.MusicService;

/**
 * Clicking event of top player
 */
public final class TopPlayerClickListener implements View.OnClickListener {
    private TopPlayer topPlayer;

    /**
     * Constructs the listener
     * 
     * @param topPlayer Top player
     */
    public TopPlayerClickListener(TopPlayer topPlayer) {
        this.topPlayer = topPlayer;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        if (view == topPlayer.previousButton) {
            // Play previous
            if (System.currentTimeMillis() - topPlayer.lastClickTime > topPlayer.minClickInterval) {
                final Intent intent = new Intent("QQMusicPad.ACTION.MUSIC.PREVIOUS");
                topPlayer.context.sendBroadcast(intent);
            } else {
                ToastUtil.show(topPlayer.context, "请稍后...");
            }
        } else if (view == topPlayer.pauseButton) {
            // Pause, resume or start
            if (MusicService.playerManager.getState() == PlaybackState.STARTED) {
                final Intent intent = new Intent("QQMusicPad.ACTION.MUSIC.PAUSE");
                topPlayer.context.sendBroadcast(intent);
            } else if (MusicService.playerManager.getState() == PlaybackState.PAUSED) {
                final Intent intent = new Intent("QQMusicPad.ACTION.MUSIC.PLAY");
                topPlayer.context.sendBroadcast(intent);
            } else {
                final Intent intent = new Intent("QQMusicPad.ACTION.MUSIC.START");
                topPlayer.context.sendBroadcast(intent);
            }
        } else if (view == topPlayer.nextButton) {
            // Play next
            if (System.currentTimeMillis() - topPlayer.lastClickTime > topPlayer.minClickInterval) {
                final Intent intent = new Intent("QQMusicPad.ACTION.MUSIC.NEXT");
                topPlayer.context.sendBroadcast(intent);
            } else {
                ToastUtil.show(topPlayer.context, "请稍后...");
            }
        } else if (view == topPlayer.coverImage) {
            // Open player
            final Intent intent = new Intent(topPlayer.context, MusicPlayerActivity.class);
            topPlayer.context.startActivity(intent);
        }
        // Every click updates the time, refused ones too: after clicks at 0 and 800, a third at
        // 1500 is 700 ms after the last and is refused as well.
        topPlayer.lastClickTime = System.currentTimeMillis();
    }
}
