package com.tencent.research.drop.engines.NativePlayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import com.player.PlayerController;

/**
 * Audio sink: reads PCM from the ring buffer and writes it to an AudioTrack, each frame when the
 * playback clock comes within LEAD_MS of its time.
 */
public final class RenderLoop extends DecoderBase {
    /** how far ahead of the clock PCM is written, in ms */
    private static final int LEAD_MS = 200;
    /** ring buffer */
    private RingBuffer buffer;
    /** player clock */
    private PlaybackClock clock;
    /** audio output, made by reset from the stream's channels and sample rate */
    private AudioTrack track;
    /** PCM bytes per second */
    private int bytesPerSecond;
    /** frame read but not yet written */
    private FrameData frame = new FrameData();
    /** clock time at media time 0, in ms */
    private long startMs;
    /** media time of the last seek, in ms */
    private int seekMs;
    /** bytes written since the last seek */
    private long written;
    /** true until the first frame made after a seek arrives */
    private boolean seeking;
    /** media time of the end of the PCM written, in ms */
    private volatile int position;

    /**
     * Constructor for object.
     * @param handler   message handler of the player
     */
    public RenderLoop(final Handler handler) {
        name = "Render";
    }

    /**
     * Set internal ring buffer.
     * @param buffer ring buffer
     */
    public void setBuffer(final RingBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Set internal clock.
     * @param clock the clock
     */
    public void setClock(final PlaybackClock clock) {
        this.clock = clock;
    }

    @Override
    public void reset() {
        final int channels = PlayerController.params.getChannels();
        final int sampleRate = PlayerController.params.getSampleRate();
        bytesPerSecond = sampleRate * channels * 2;
        // 40 ms of 16-bit frames per write
        frame.data = new byte[sampleRate / 25 * channels * 2];
        frame.filled = false;
        final int channelMask = channels == 1
                ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        // room for the lead and two frames, so that a paced write never blocks
        final int size = Math.max(AudioTrack.getMinBufferSize(sampleRate, channelMask,
                AudioFormat.ENCODING_PCM_16BIT), bytesPerSecond * LEAD_MS / 1000 + 2 * frame.data.length);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelMask,
                AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
        startMs = 0;
        seekMs = 0;
        written = 0;
        seeking = false;
        position = 0;
        super.reset();
    }

    @Override
    public void play() {
        track.play();
        super.play();
    }

    @Override
    public void pause() {
        super.pause();
        track.pause();
    }

    @Override
    public void stop() {
        super.stop();
        track.stop();
        track.release();
    }

    /**
     * Seek to a timestamp: PCM already buffered is dropped.
     * @param timestamp the timestamp in second
     */
    public synchronized void seekTo(final double timestamp) {
        buffer.clear();
        frame.filled = false;
        seekMs = NativeDecoder.timestampToMs(timestamp);
        startMs = clock.getTime() - seekMs;
        written = 0;
        seeking = true;
        position = seekMs;
    }

    /**
     * @return media time of the PCM written so far, in ms
     */
    public int getPosition() {
        return position;
    }

    @Override
    synchronized void renderNextFrame() throws InterruptedException {
        if (!frame.filled) {
            buffer.read(frame.data.length, frame);
            if (!frame.filled) {
                return;
            }
            // The decoder may still add a frame from before a seek; its time is off the target.
            if (seeking) {
                if (frame.timestamp < seekMs || frame.timestamp > seekMs + 1000) {
                    frame.filled = false;
                    return;
                }
                seeking = false;
            }
        }
        if (position - LEAD_MS > clock.getTime() - startMs) {
            return;
        }
        track.write(frame.data, 0, frame.length);
        frame.filled = false;
        written += frame.length;
        position = seekMs + (int) (written * 1000 / bytesPerSecond);
    }
}
