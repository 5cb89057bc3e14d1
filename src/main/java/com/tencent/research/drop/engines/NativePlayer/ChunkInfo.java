package com.tencent.research.drop.engines.NativePlayer;

/**
 * One write into the ring buffer: its length, the bytes not yet read, and its time in ms.
 */
final class ChunkInfo {
    /** bytes of this chunk not yet read */
    int remaining;
    /** bytes written */
    int length;
    /** time of the first byte in ms */
    long timestamp;

    /**
     * Constructor for object
     * @param buffer the ring buffer that holds the chunk
     */
    ChunkInfo(final RingBuffer buffer) {
    }
}
