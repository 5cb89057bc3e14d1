package com.tencent.research.drop.engines;

import java.util.concurrent.Semaphore;

/**
 * Counting semaphore whose tryAcquire reports success as 1 and no free permit as 0.
 */
final class NativeSemaphore {
    /** permits */
    private final Semaphore semaphore;

    /**
     * Constructor for object
     * @param permits initial number of permits
     */
    NativeSemaphore(final int permits) {
        semaphore = new Semaphore(permits);
    }

    /**
     * Take a permit without waiting.
     * @return 1 if a permit was taken, 0 if none was free
     */
    int tryAcquire() {
        return semaphore.tryAcquire() ? 1 : 0;
    }

    /** Give a permit back. */
    void release() {
        semaphore.release();
    }
}
