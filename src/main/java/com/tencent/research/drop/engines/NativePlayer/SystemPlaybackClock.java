package com.tencent.research.drop.engines.NativePlayer;

/**
 * Playback clock on the system's monotonic time: ms since reset, less the offsets set since.
 */
public final class SystemPlaybackClock implements PlaybackClock {
    /** system time at reset in ms */
    private volatile long base;
    /** sum of the offsets in ms */
    private volatile long offset;

    @Override
    public void reset() {
        base = System.nanoTime() / 1000000;
        offset = 0;
    }

    /**
     * The offset adds to the previous ones, so each resume takes out the time spent paused.
     * @param offset the offset in ms
     */
    @Override
    public void setOffset(final long offset) {
        this.offset += offset;
    }

    @Override
    public long getTime() {
        return System.nanoTime() / 1000000 - base - offset;
    }
}
