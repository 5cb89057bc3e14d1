/*
 * Updates the top player from the music service's broadcasts: a play broadcast shows the new song,
 * and a state broadcast refreshes the pause icon and the previous and next buttons. TopPlayer
 * registers and unregisters it.
 */
package com.tencent.qqmusicpad.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.player.PlaybackState;
import com.tencent.qqmusicpad.music.MusicService;
import com.tencent.qqmusicpadhd.R;

/**
 * This receiver handles play state change
 */
final class PlayStateReceiver extends BroadcastReceiver {
    private TopPlayer topPlayer;

    /*
     * Constructs the receiver
     * 
     * @param topPlayer Top player
     */
    PlayStateReceiver(TopPlayer topPlayer) {
        this.topPlayer = topPlayer;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.content.BroadcastReceiver#onReceive(android.content.Context,
     * android.content.Intent)
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals("QQMusicPad.ACTION.MUSIC.ON_PLAY")) {
            // Only a change of index reloads the song, so repeated play broadcasts for the same
            // song do not restart the cover load.
            if (topPlayer.currentIndex != MusicService.currentIndex) {
                topPlayer.currentIndex = MusicService.currentIndex;
                topPlayer.showSong(MusicService.playlist, MusicService.currentIndex);
            }
        } else if (action.equals("QQMusicPad.ACTION.MUSIC.PLAY_STATE")) {
            // Every state but PAUSED shows the pause icon.
            if (MusicService.playerManager.getState() != PlaybackState.PAUSED) {
                topPlayer.pauseButton.setBackgroundResource(R.drawable.mini_ctrl_pause);
            } else {
                topPlayer.pauseButton.setBackgroundResource(R.drawable.mini_ctrl_play);
            }
            // Disabled buttons are also made unfocusable, so focus navigation skips them.
            topPlayer.nextButton.setEnabled(MusicService.canNext);
            topPlayer.nextButton.setFocusable(MusicService.canNext);
            topPlayer.previousButton.setEnabled(MusicService.canPrevious);
            topPlayer.previousButton.setFocusable(MusicService.canPrevious);
        }
    }
}
