/*
 * Control surface of NativePlayerCore, whose lifecycle methods accept only certain states and
 * advance the PlaybackState returned by getState.
 */
package com.tencent.research.drop.engines;

import com.player.PlaybackState;

public interface PlayerControl {
    public void stop();
    public void setDataSource(String url);
    public void seek(int msec);
    public void prepare();
    public void start();
    public void pause();
    public void release();
    public PlaybackState getState();
    public int getCurrentPosition();
}
