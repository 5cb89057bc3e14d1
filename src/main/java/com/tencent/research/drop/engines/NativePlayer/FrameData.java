package com.tencent.research.drop.engines.NativePlayer;

/**
 * Frame read from the ring buffer. The reader allocates data; RingBuffer.read fills it and sets
 * filled, or leaves it untouched when not enough data arrived in time.
 */
final class FrameData {
    /** PCM bytes */
    byte[] data;
    /** bytes in data */
    int length;
    /** time in ms */
    long timestamp;
    /** set by a successful read */
    boolean filled;
}
