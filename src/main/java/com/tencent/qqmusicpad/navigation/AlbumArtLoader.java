package com.tencent.qqmusicpad.navigation;

import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.util.DisplayUtil;
import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.SongInfo;

import java.util.List;

/**
 * Loads album cover in background
 */
final class AlbumArtLoader extends Thread {
    private TopPlayer topPlayer;
    private final int index;
    private final List songs;

    /**
     * Constructs the loader
     * 
     * @param topPlayer Top player
     * @param songs Songs in current list
     * @param index Current index
     */
    AlbumArtLoader(TopPlayer topPlayer, List songs, int index) {
        this.topPlayer = topPlayer;
        this.songs = songs;
        this.index = index;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Thread#run()
     */
    @Override
    public final void run() {
        // Runs on its own thread; the result reaches the view only through topPlayer.handler.
        // index must be valid for songs. When no bitmap comes back, no message is sent and the
        // default cover set by showSong stays.
        Bitmap bitmap = DisplayUtil.loadCover(topPlayer.context,
                (SongInfo) songs.get(index),
                R.drawable.drawable_album_default);
        if (bitmap != null) {
            final Message message = new Message();
            message.obj = bitmap;
            topPlayer.handler.sendMessage(message);
        }
    }
}
