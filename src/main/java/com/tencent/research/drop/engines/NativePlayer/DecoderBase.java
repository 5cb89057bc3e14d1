package com.tencent.research.drop.engines.NativePlayer;

/**
 * Worker thread that calls renderNextFrame over and over while it is playing.
 */
public abstract class DecoderBase implements Runnable {
    /** pause between two calls of renderNextFrame, in ms */
    private static final int IDLE_MS = 5;
    /** thread name */
    String name;
    /** guards playing, stopping and thread */
    private final Object lock = new Object();
    /** worker thread, started by the first play */
    private Thread thread;
    /** playing or paused */
    private boolean playing;
    /** stop requested */
    private volatile boolean stopping;

    /**
     * Produce the next frame. Called on the worker thread only.
     */
    abstract void renderNextFrame() throws InterruptedException;

    /** Start the worker, or let it go on after a pause. */
    public void play() {
        synchronized (lock) {
            playing = true;
            if (thread == null) {
                stopping = false;
                thread = new Thread(this, name);
                thread.start();
            }
            lock.notifyAll();
        }
    }

    /** Hold the worker after its current frame. Does not wait, so the worker may call it. */
    void pause() {
        synchronized (lock) {
            playing = false;
        }
    }

    /** Back to paused, before the first play. */
    public void reset() {
        synchronized (lock) {
            playing = false;
        }
    }

    /** End the worker and wait for it. */
    public void stop() {
        Thread worker;
        synchronized (lock) {
            stopping = true;
            playing = false;
            lock.notifyAll();
            worker = thread;
            thread = null;
        }
        if (worker != null && worker != Thread.currentThread()) {
            worker.interrupt();
            try {
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * @return true once stop was called
     */
    boolean isStopping() {
        return stopping;
    }

    @Override
    public void run() {
        try {
            while (true) {
                synchronized (lock) {
                    while (!playing && !stopping) {
                        lock.wait();
                    }
                    if (stopping) {
                        return;
                    }
                }
                renderNextFrame();
                // renderNextFrame returns at once when there is nothing to do, e.g. a full ring.
                Thread.sleep(IDLE_MS);
            }
        } catch (InterruptedException e) {
            // stop() interrupts a waiting worker
        }
    }
}
