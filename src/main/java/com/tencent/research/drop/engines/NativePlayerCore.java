/*
 * Runs one native playback session as a state machine held in the state field. setDataSource opens
 * a NativeDecoder (IDLE to STOPPED), prepare gives it and a new RenderLoop one shared RingBuffer
 * and clock (PREPARED), start and pause move between STARTED and PAUSED, release stops both loops
 * (STOPPED), and stop closes the decoder (IDLE). Each lifecycle method first throws if called in a
 * state it does not accept. A one-permit NativeSemaphore, guarded together with resumeNeeded by
 * the lock, coordinates pause with seek and resume, and the decoder reports the end of the stream
 * through notifyPlaybackComplete.
 */
package com.tencent.research.drop.engines;

import android.os.Handler;
import android.os.SystemClock;

import com.player.PlaybackState;
import com.player.PlayerController;
import com.tencent.research.drop.engines.NativePlayer.NativeDecoder;
import com.tencent.research.drop.engines.NativePlayer.NativeDecoderException;
import com.tencent.research.drop.engines.NativePlayer.PlaybackClock;
import com.tencent.research.drop.engines.NativePlayer.RenderLoop;
import com.tencent.research.drop.engines.NativePlayer.RingBuffer;
import com.tencent.research.drop.engines.NativePlayer.SystemPlaybackClock;

import java.math.BigDecimal;
import java.util.concurrent.locks.ReentrantLock;

/** Native player core. */
public final class NativePlayerCore implements PlayerControl {
    /** pause position*/
    private long pausePosition;
    /** prepare time in ms */
    private long prepareTime;
    /** The last seek time */
    private long lastSeekTime;
    /** player backend decoder */
    private NativeDecoder decoder = null;
    /** render loop */
    private RenderLoop renderLoop = null;
    /** packet ring buffer */
    private RingBuffer ringBuffer = null;
    /** playback callback */
    private PlaybackCallback callback;
    /** message handler */
    private Handler handler;
    /** internal state */
    private PlaybackState state;
    /** player clock */
    private PlaybackClock clock = new SystemPlaybackClock();
    /** mutex lock */
    private ReentrantLock lock = new ReentrantLock();
    /** playback semaphore, renewed by prepare(); stop() and release() may come before that */
    private NativeSemaphore semaphore = new NativeSemaphore(1);
    /** resume needed or not */
    private boolean resumeNeeded;
    /** log tag */
    private String tag = "NativePlayerCore";

    /**
     * Constructor for object
     * @param handler     message handler
     * @param callback    playback callback
     */
    public NativePlayerCore(final Handler handler, final PlaybackCallback 
		callback) {
        // Starting in IDLE means setDataSource is the only lifecycle call accepted first; every
        // other one throws until a source is open.
        this.callback = callback;
        this.handler = handler;
        state = PlaybackState.IDLE;
    }
    
    @Override
    public void stop() {
        // Only STOPPED is accepted, the state left by setDataSource or release; afterwards
        // setDataSource must run again.
        if (state != PlaybackState.STOPPED) {
            throw sneakyThrow(new Exception());
        }

        if (decoder != null) {
            // close returns at once if the native handle is not positive, and otherwise frees it
            // and zeroes the handle.
            decoder.close();
            decoder = null;
        }
        
        ringBuffer = null;
        
        semaphore.release();

        state = PlaybackState.IDLE;
    }

    @Override
    public void seek(int msec) {
        if (state != PlaybackState.PREPARED
                && state != PlaybackState.STOPPED
                && state != PlaybackState.STARTED
                && state != PlaybackState.PAUSED) {
            throw sneakyThrow(new Exception());
        }
        // A negative getKeyFrame result falls back to converting the requested msec itself,
        // truncated toward zero by BigDecimal.longValue, so 12.7 becomes 12; otherwise the key
        // frame time is converted and cast, so timeInMs ends up holding a whole-number timestamp,
        // not milliseconds.
        long timeInMs = NativeDecoder.getKeyFrame(msec);
        if (timeInMs < 0) {
            double timestamp = NativeDecoder.msToTimestamp(msec);
            BigDecimal m = new BigDecimal(timestamp);
            timeInMs = m.longValue();
        } else {
            timeInMs = (long) NativeDecoder.msToTimestamp((int) timeInMs);
        }
        lock.lock();
        // The lock spans this check so it cannot interleave with pause's tryAcquire; a paused
        // player is resumed through start(), which shifts the clock and returns the permit.
        if (state == PlaybackState.PAUSED) {
            start();
            resumeNeeded = true;
        } else {
            resumeNeeded = false;
        }
        lock.unlock();
        double timestamp = timeInMs;
        // renderLoop is null after release, so in STOPPED only the decoder seeks; the decoder then
        // sets its start offset to the current clock time minus the target time.
        if (renderLoop != null) {
            renderLoop.seekTo(timestamp);
        }
        if (decoder != null) {
            decoder.seekTo(timestamp);
        }
    }

    @Override
    public void setDataSource(String url) {
        if (state != PlaybackState.IDLE) {
            throw sneakyThrow(new Exception());
        }
        
        // The decoder writes height, width, bitrate and the other stream fields into
        // PlayerController.params. On failure it has already posted message 16 or 17 to the
        // handler, and the checked exception is rethrown unchecked with state still IDLE.
        decoder = new NativeDecoder(this, handler);
        try {
            decoder.open(url, PlayerController.params);                                                       
        } catch (final NativeDecoderException e) {
            throw sneakyThrow(e);
        }

        state = PlaybackState.STOPPED;
    }

    @Override
    public void prepare() {
        if (state != PlaybackState.STOPPED) {
            throw sneakyThrow(new Exception());
        }
        
        prepareTime = SystemClock.uptimeMillis();
        lastSeekTime = -1;
        // One permit. pause() only takes effect when it can take the permit; a resuming start(),
        // stop() and release() give it back.
        semaphore = new NativeSemaphore(1);
        
        // The decoder fills this ring buffer and the render loop is given the same buffer and
        // clock, so the two stay tied to one timeline.
        ringBuffer = new RingBuffer();
        decoder.setBuffer(ringBuffer);
        decoder.setClock(clock);
        renderLoop = new RenderLoop(handler);
        renderLoop.setBuffer(ringBuffer);
        renderLoop.setClock(clock);
        decoder.setRenderLoop(renderLoop);

        clock.reset();
        decoder.reset();
        renderLoop.reset();

        state = PlaybackState.PREPARED;
    }

    @Override
    public void start() {
        if (state != PlaybackState.PREPARED
                && state != PlaybackState.STARTED
                && state != PlaybackState.PAUSED) {
            throw sneakyThrow(new Exception());
        }
        
        // The clock gets the gap between now and the time saved by pause, e.g. paused at 5000 and
        // resumed at 8000 gives 3000, and the permit taken by pause is given back.
        if (state == PlaybackState.PAUSED) {
            final long now = clock.getTime();
            clock.setOffset(now - pausePosition);
            semaphore.release();
        }
        
        decoder.play();
        renderLoop.play();

        state = PlaybackState.STARTED;
    }

    @Override
    public void pause() {
        if (state != PlaybackState.STARTED && state != PlaybackState.PAUSED) {
            throw sneakyThrow(new Exception());
        }

        // From PAUSED only the state assignment runs. If tryAcquire returns 0, the call returns
        // early with the state still STARTED and resumeNeeded set.
        if (state == PlaybackState.STARTED) {
            lock.lock();
            if (semaphore.tryAcquire() == 0) {
                resumeNeeded = true;
                lock.unlock();
                return;
            }
            lock.unlock();
            // start later measures the clock offset from this saved time.
            pausePosition = clock.getTime();
            renderLoop.pause();
        }

        state = PlaybackState.PAUSED;
    }

    @Override
    public void release() {
        if (state != PlaybackState.PREPARED
                && state != PlaybackState.STOPPED
                && state != PlaybackState.STARTED
                && state != PlaybackState.PAUSED) {
            throw sneakyThrow(new Exception());
        }

        // The render loop is discarded, but the decoder is only stopped (native seek to 0) and
        // kept, so prepare can reuse it from STOPPED without reopening.
        if (renderLoop != null) {
            renderLoop.stop();
            renderLoop = null;
        }
        
        if (decoder != null) {
            decoder.stop();
        }
        
        semaphore.release();
        
        System.gc();
        
        state = PlaybackState.STOPPED;
    }

    @Override
    public PlaybackState getState() {
        return state;
    }

    @Override
    public int getCurrentPosition() {
        // Gives -1 before prepare and after release, when no render loop exists.
        return renderLoop != null ? renderLoop.getPosition() : -1;
    }

    /** Notify play back is complete */
    public void notifyPlaybackComplete() {
        // The decoder calls this after pausing itself when a frame request does not return 2.
        callback.onPlaybackComplete();
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked exceptions need no
        // throws clause; the method never returns, and writing throw sneakyThrow(...) lets the
        // compiler see the caller's statement end there.
        throw (T) thrown;
    }
}
