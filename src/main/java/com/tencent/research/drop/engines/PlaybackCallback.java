/*
 * Receives NativePlayerCore's end-of-playback signal, forwarded from its decoder.
 */
package com.tencent.research.drop.engines;

public interface PlaybackCallback {
    public void onPlaybackComplete();
}
