package com.tencent.research.drop.engines.NativePlayer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.player.PlayerController;
import com.player.PlayerParams;
import com.tencent.research.drop.engines.NativePlayerCore;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Backend decoder.
 */
public class NativeDecoder extends DecoderBase {
    /** native lock */
    private static ReentrantLock nativeLock = new ReentrantLock();
    /** native handle */
    private int nativeHandle;
    /** player core */
    private NativePlayerCore core;
    /** player sink */
    private PlayerParams sink;
    /** message handler */
    private Handler handler;
    /** ring buffer */
    private RingBuffer buffer;
    /** player clock */
    private PlaybackClock clock;
    /** render loop */
    private RenderLoop renderLoop;
    /** start offset in ms */
    private long startMs;
    /** time offset in ms */
    private long timeOffset;
    /** frame skip */
    private short frameSkip;
    /** slow frame count */
    private int slowFrameCount;
    /** seeking */
    private boolean seeking;
    /** end of stream reached */
    private boolean endOfStream;
    /** counts for drop frames */
    private int dropCount;
    /** counts for late packets */
    private int latePackets;
    /** frame buffer */
    private byte[] frameBuffer = new byte[512000];
    /** character set */
    private String charset = "UTF-8";
    /** log tag */
    private final String tag = "NativeDecoder";
    /** error success */
    private final int errorSuccess = 0;
    /** error open failed */
    private final int errorOpenFailed = -1;
    /** error file not found */    
    private final int errorFileNotFound = -2;
    /** error stream open */
    private final int errorStreamOpen = -3;
    /** error decoder */
    private final int errorDecoder = -4;
    /** error allocation */
    private final int errorAllocation = -5;
    /** error unsupported */
    private final int errorUnsupported = -6;
    /** error seek */
    private final int errorSeek = -7;
    /** error internal */
    private final int errorInternal = -8;
    /** frame skip: none */
    private final int skipNone = 0;
    /** frame skip: no reference */
    private final int skipNonRef = 1;
    /** frame skip: skip all */
    private final int skipAll = 2;
    /** error messages */
    String[] errorNames;
    /** cached time delay */
    private int cachedDelay = 0;

    static {
        // The native methods below need this library to be loaded before the first call.
        System.loadLibrary("export");
    }
    
    /**
     * Constructor for object.
     * @param core          player core
     * @param handler       message handler
     */
    public NativeDecoder(final NativePlayerCore core, final Handler handler) {
        name = "Decoder";

        this.core = core;
        this.handler = handler;

        // Only code 0 has a name, so every negative code gets the generic message in
        // NativeDecoderException.
        errorNames = new String[] {
                "NATIVE_ERROR_SUCCESS",
        };
    }

    /**
     * Convert an timestamp in second into milliseconds
     * @param timestampInSeconds time in seconds
     * @return time in ms
     */
    public static int timestampToMs(final double timestampInSeconds) {
        return nativeTimestampToMs(timestampInSeconds);
    }  

    /**
     * Get a key frame.
     * @param timeInMs    time in ms
     * @return key frame time.
     */
    public static long getKeyFrame(final int timeInMs) {
        
    	// The lock is static because the native functions are static, so native calls from all
    	// instances are serialized.
    	nativeLock.lock();        
        long ret;
        ret = nativeGetKeyFrame(timeInMs, 0); 
        Log.v("NativeDecoder", "get key frame");
        Log.v("NativeDecoder", "timeInMs :" + timeInMs);
        Log.v("NativeDecoder", "dirInMs :" + 0);
        Log.v("NativeDecoder", "ret:" + ret);
        nativeLock.unlock();
        return ret;
    }
    
    /**
     * Convert a time in ms to timestamp in second
     * @param timeInMs  time in ms
     * @return the time in second
     */
    public static double msToTimestamp(final int timeInMs) {
        return nativeMsToTimestamp(timeInMs);
    }
    
    /**
     * The conversion functions are called without nativeLock; open, config, seek and frame calls
     * take it.
     */
    private native static int nativeTimestampToMs(double timestamp);
    private native static long nativeGetKeyFrame(int timestampMs, int direction);
    private native static double nativeMsToTimestamp(int millisecond);
    private native static int nativeOpen(String url, int[] error, int priority);
    private native static void nativeClose(int handle);
    private native static int nativeGetFrame(byte[] frame, int skip, int[] outInfo, int bufferSize, short volume, long timeDiff, int baseTime, int[] idleTime);
    private native static void nativeGetInfo(int[] streamInfo);
    private native static void nativeSeek(double timestamp);
    private native static void nativeSetConfig(int configuration);
    
    @Override
    public final void reset() {
        seeking = false;
        startMs = 0;
        timeOffset = 0;
        frameSkip = 0;
        slowFrameCount = 0;
        endOfStream = true;
        dropCount = 0;
        latePackets = 0;
           	
    	// The native config and markReady run under nativeLock so that they do not interleave with
    	// frame decoding.
    	nativeLock.lock();
        nativeSetConfig(1);
        PlayerController.params.markReady();                   
        Log.v(tag,"loop Filter set to " + 1);
        nativeLock.unlock();

        PlayerController.params.resetVolume();
        PlayerController.params.setAudioCpu(0);
        super.reset();
    }

    /**
     * Set internal ring buffer.
     * @param buffer ring buffer
     */
    public final void setBuffer(RingBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Set internal clock
     * @param clock the clock
     */
    public final void setClock(PlaybackClock clock) {
        this.clock = clock;
    }

    /**
     * Set render loop.
     * @param renderLoop the render loop
     */
    public final void setRenderLoop(RenderLoop renderLoop) {
        this.renderLoop = renderLoop;
    }

    /**
     * Open a media resource.
     * @param url       resource identifier
     * @param sink      parameter sink used when new parameter comes
     */
    public final void open(final String url, final PlayerParams sink)
            throws NativeDecoderException {
    	
        int[] error = new int[1];
        nativeHandle = nativeOpen(url, error, 
               	PlayerController.settings.isDebugEnabled() ? 1 : 0);
        // A handle of zero or less is an error code. The handler gets message 16 or 17 before the
        // exception is thrown.
        if (nativeHandle <= 0) {
            Message msg = new Message();
            switch (nativeHandle) {
            case errorOpenFailed: // Prepare Error Occurs
            case errorFileNotFound: // File Not Found
                msg.what = 16;
                break;
            case errorStreamOpen: // Stream Open Failed
                msg.what = 17;
                break;
            case errorDecoder: // Decoder Failed
                msg.what = 17;
                break;
            default:
                msg.what = 16;
            }
            handler.sendMessage(msg);
            throw new NativeDecoderException(this, nativeHandle, error[0]);
        } else {
            this.sink = sink;
            PlayerParams s = this.sink;
            if (nativeHandle > 0) {
                // The array is read by index in this order: height, width, bitrate, channels,
                // sample rate, buffer size, seek position, duration, retry count, speed. The core
                // passes PlayerController.params as sink, so these values feed the bps computed in
                // RingBuffer.read.
                int[] streamInfo = new int[10];
                nativeGetInfo(streamInfo);
                s.setHeight(streamInfo[0]);
                s.setWidth(streamInfo[1]);
                s.setBitrate(streamInfo[2]);
                s.setChannels(streamInfo[3]);
                s.setSampleRate(streamInfo[4]);
                s.setBufferSize(streamInfo[5]);
                s.setSeekPos(streamInfo[6]);
                s.setDuration(streamInfo[7]);
                s.resetTimeout();
                s.setRetryCount(streamInfo[8]);                
                s.setSpeed(streamInfo[9]);
            }
        }
    }

    @Override
    public final void stop() {
        
        // Rewinds the native stream to 0 under the lock, then marks end of stream before the base
        // stop.
        nativeLock.lock();
        try {
        	nativeSeek(0);        	
        	Log.v("NativeDecoder", "Seek(0) on Stop() of Decoder");
        } finally {
            nativeLock.unlock();
        }
        
        endOfStream = true;
        
        System.gc();
        
        super.stop();
    }
    
    /**
     * Seek to a timestamp
     * @param timestamp the timestamp in second
     */
    public final void seekTo(final double timestamp) {
    	
        // startMs is set so that clock time minus startMs equals the target, e.g. clock 9000 and
        // target 4000 gives 5000.
        long timeInMs = nativeTimestampToMs(timestamp);        
        nativeLock.lock();
        try {
            cachedDelay = PlayerController.params.getVolume();
            startMs = clock.getTime() - timeInMs;
            nativeSeek(timestamp);
        } finally {
            nativeLock.unlock();
        }
    }
    
    /** Close the decoder. */
    public final void close() {
        // Closing twice does nothing: zero or less means the decoder is not open.
        if (nativeHandle <= 0) {
            return;
        }
        
        nativeClose(nativeHandle);
        nativeHandle = 0;
        cachedDelay = 0;
        if (core != null) {
            core = null;
        }
    }

    @Override
    final void renderNextFrame() throws InterruptedException {
        // Decoding is skipped while the ring buffer is at least 60% full.
        if (buffer.getFillState() == 0) {
            return;
        }

        int[] outInfo = new int[3];
        int ret;
        nativeLock.lock(); 
        try {
            // The time elapsed since startMs, which seekTo sets, is passed to the native call.
            long timeDiffInMs = clock.getTime() - startMs;

            ret = nativeGetFrame(frameBuffer, skipNonRef, outInfo, frameBuffer.length,
                    PlayerController.params.getVolume(), timeDiffInMs, 0, null);
        } finally {
            nativeLock.unlock();
        }

        // Return 2 means a frame was produced: outInfo[0] is its length, outInfo[1] its time, and
        // outInfo[2] is stored as the audio CPU load.
        if (ret == 2) {
            PlayerController.params.setAudioCpu(outInfo[2]);
            // count frames while the audio CPU load is above the threshold (98 in lenient mode, else 90)
            if ((true != PlayerController.settings.isLenientMode() && 
                    (PlayerController.params.getAudioCpu() >= 90))
                    || ((true == PlayerController.settings.isLenientMode()) &&
                    (PlayerController.params.getAudioCpu() >= 98))) { 

                // The counter never resets. Beyond 100, each further matching frame sends message
                // 13 unless lenient mode is on.
                slowFrameCount++; 
                if (slowFrameCount > 100) {
                    // only get video frame
                    if (PlayerController.settings.isDebugEnabled()) {
                        Log.d("Drop", "VideoPlayer.infos.getAudioCPU()" + " >= 90, only get video frame");
                    }

                    if (handler != null) { // show alert if audio play too slow
                        if (!PlayerController.settings.isLenientMode()) {
                            Message msg = new Message();
                            msg.what = 13;
                            handler.sendMessage(msg);
                        }
                    }
                }                    
            }
            
            // Retries until the write fits or the loop is stopping; each failed write has already
            // waited up to 200 ms.
            while (true) {
                if (buffer.write(frameBuffer, outInfo[0], (long) outInfo[1])) {
                    break;
                }
                if (isStopping()) {
                    break;
                }
            }
        } else {
            // Any other return ends playback: this loop pauses and the core is notified.
            pause();
            core.notifyPlaybackComplete();
        }
    }
}
