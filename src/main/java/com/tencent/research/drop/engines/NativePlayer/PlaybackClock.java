package com.tencent.research.drop.engines.NativePlayer;

/**
 * Time source in milliseconds, shared by the decoder, the render loop and the player core.
 */
public interface PlaybackClock {
    /** Reset the clock. */
    void reset();

    /**
     * Set offset.
     * @param offset the offset
     */
    void setOffset(long offset);

    /**
     * Get current time.
     * @return time in ms.
     */
    long getTime();
}
