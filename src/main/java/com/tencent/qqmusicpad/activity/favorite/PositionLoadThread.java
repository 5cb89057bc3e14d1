/*
 * Loads the songs of the grid cell at position. It posts message 1 only when no load that started
 * later has already published, using the activity's lastLoadTime as the marker.
 */
package com.tencent.qqmusicpad.activity.favorite;

final class PositionLoadThread extends Thread {
    private long startTime = -1;	
    private ItemClickListener listener;
    private final int position;

    PositionLoadThread(ItemClickListener listener, int position) {
        super();
        this.listener = listener;
        this.position = position;
    }

    @Override public final void run() {
        // The start time is taken before the request. Example: loads start at times 100 and 200,
        // and the 200 load publishes first, setting lastLoadTime to 200; when the 100 load
        // finishes, 100 is less than 200, so it posts no message.
        this.startTime = System.currentTimeMillis();
        listener.activity.playlistItems = listener.activity.playlistLoader.loadSongs(listener.activity.favoriteSongs, position);
        if ((startTime >= listener.activity.lastLoadTime) || (listener.activity.lastLoadTime == -1)) {
        	listener.activity.lastLoadTime = startTime;
            // An empty result posts no message.
            if (listener.activity.playlistItems.size() > 0) {
            	listener.activity.handler.sendEmptyMessage(1);
            }
        }
    }    
}
