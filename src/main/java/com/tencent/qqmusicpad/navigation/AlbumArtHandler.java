package com.tencent.qqmusicpad.navigation;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Handles album cover loading event
 */
final class AlbumArtHandler extends Handler {
    private TopPlayer topPlayer;

    /**
     * Constructs the handler
     * 
     * @param topPlayer Top player
     */
    AlbumArtHandler(TopPlayer topPlayer) {
        this.topPlayer = topPlayer;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message message) {
        // Runs on the thread that built TopPlayer, so the cover view is touched there and not on
        // the loader thread. obj must be a Bitmap.
        final Bitmap bitmap = (Bitmap) message.obj;
        topPlayer.coverImage.setImageBitmap(bitmap);
    }
}
