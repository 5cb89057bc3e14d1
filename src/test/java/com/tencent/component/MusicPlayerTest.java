/*
 * Builds a 5 s stereo 16-bit WAV file, plays it through MusicPlayer, and checks the bytes that
 * reach the AudioTrack through a listener on Robolectric's AudioTrack shadow. The first test takes
 * one file through start, two pause/resume rounds, a seek to 4 s and the end. At each step it
 * checks state, duration and position, and that the captured bytes equal the file's samples. The
 * second test plays a URL the test server has no song for and waits until no PlayThread is alive.
 * The helpers read the shared capture buffer under its lock, and writeWav puts a 44-byte header
 * ahead of the samples.
 */
package com.tencent.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.player.PlaybackState;
import com.tencent.qqmusicpadhd.AppHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import stubserver.StubServer;

/** Plays a WAV file through MusicPlayer and the native engine, and listens at the AudioTrack. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    private static final int RATE = 44100;
    /** 16-bit stereo */
    private static final int BYTES_PER_SECOND = RATE * 4;

    /**
     * Holds every byte the shadowed AudioTrack is handed, in order. The listener appends under
     * this object's lock, and played() and playedBytes() read under the same lock.
     */
    private final ByteArrayOutputStream played = new ByteArrayOutputStream();

    @Test
    public void playsPausesSeeksAndEndsAWavFile() throws Exception {
        // 5 s of a 440 Hz tone, the right channel at half volume
        byte[] pcm = new byte[5 * BYTES_PER_SECOND];
        ByteBuffer samples = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        // Each of the 220500 sample frames takes 4 bytes, left then right, little-endian, so pcm
        // is filled to exactly 5 * 176400 = 882000 bytes. An amplitude of 12000 stays inside the
        // short range, so the cast never wraps.
        for (int i = 0; i < 5 * RATE; i++) {
            short s = (short) (12000 * Math.sin(2 * Math.PI * 440 * i / RATE));
            samples.putShort(s).putShort((short) (s / 2));
        }
        File wav = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tone.wav");
        writeWav(wav, pcm);

        // Listeners are registered on the shadow statically, so this one is removed in the finally
        // block; otherwise later tests would keep writing into played.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        };
        ShadowAudioTrack.addAudioDataListener(listener);
        MusicPlayer player = new MusicPlayer(nearEnd -> { });
        try {
            player.play(wav.getPath());
            // Half a second is 88200 bytes; the player gets up to 15000 ms to write that much
            // before state and duration are checked.
            assertTrue(AppHost.idleUntil(() -> played() > BYTES_PER_SECOND / 2, 15000));
            assertEquals(PlaybackState.STARTED, player.getState());
            assertEquals(5000, player.getDuration());

            // pause stops the flow and resume continues it, more than once
            for (int i = 0; i < 2; i++) {
                player.pause();
                assertEquals(PlaybackState.PAUSED, player.getState());
                // The short sleep lets a write already under way land before the count is sampled;
                // the 400 ms idle after it must then add nothing.
                Thread.sleep(100);
                final int paused = played();
                AppHost.idle(400);
                assertEquals(paused, played());
                player.resume();
                // Resumed playback must add another quarter second, 44100 bytes, beyond the count
                // taken while paused.
                assertTrue(AppHost.idleUntil(() -> played() > paused + BYTES_PER_SECOND / 4, 15000));
            }
            // what reached the AudioTrack is the file's samples, in order
            byte[] got = playedBytes();
            // Equality with the file's first got.length bytes shows that no byte was dropped,
            // repeated or reordered across the pauses.
            assertArrayEquals(Arrays.copyOf(pcm, got.length), got);

            // Only a little over 1 s has been played so far, so the position must be below the
            // seek target; right after seek it must already report at least 4000.
            assertTrue(player.getPosition() < 4000);
            player.seek(4000);
            assertTrue(player.getPosition() >= 4000);

            // the position reaches the duration, then the track ends
            int[] last = {0};
            // last keeps the highest position seen in any poll, so the check below does not depend
            // on when STOPPED is first seen.
            assertTrue(AppHost.idleUntil(() -> {
                last[0] = Math.max(last[0], player.getPosition());
                return player.getState() == PlaybackState.STOPPED;
            }, 15000));
            // With RenderLoop's formula, 4000 + 176400 * 1000 / 176400 gives exactly 5000 once the
            // last second is fully written. Its 7056-byte writes (40 ms at 44100 Hz stereo) split
            // that second into 25 whole writes.
            assertEquals(5000, last[0]);
            // after the seek, the rest of the file from 4 s was played
            got = playedBytes();
            // The final 176400 captured bytes must be the file from byte 705600 (4 s) to its end.
            assertArrayEquals(Arrays.copyOfRange(pcm, 4 * BYTES_PER_SECOND, pcm.length),
                    Arrays.copyOfRange(got, got.length - BYTES_PER_SECOND, got.length));
        } finally {
            // The timer is stopped and the listener removed even when an assertion fails.
            player.stopTimer();
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }

    @Test
    public void aSongTheServerLacksEndsItsPlayThread() throws Exception {
        // A listener that does nothing is enough, since this test only watches threads.
        MusicPlayer player = new MusicPlayer(nearEnd -> { });
        try {
            player.play(StubServer.start() + "/song/999.wav");
            // the download fails below the 6% that playing waits for
            assertTrue(AppHost.idleUntil(() -> Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(t -> t instanceof PlayThread), 5000));
        } finally {
            player.stopTimer();
        }
    }

    /**
     * Both readers lock played, as the listener's writes do, so a size or a copy never sees half
     * of a write.
     */
    private int played() {
        synchronized (played) {
            return played.size();
        }
    }

    private byte[] playedBytes() {
        synchronized (played) {
            return played.toByteArray();
        }
    }

    private static void writeWav(File file, byte[] pcm) throws Exception {
        // Writes a 44-byte header. The RIFF size is 36 + 882000, and the fmt chunk declares format
        // 1, 2 channels, 44100 Hz, 176400 bytes per second, 4-byte blocks and 16 bits, which
        // matches the layout the sample loop wrote.
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes("US-ASCII")).putInt(36 + pcm.length).put("WAVE".getBytes("US-ASCII"));
        h.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) 2)
                .putInt(RATE).putInt(BYTES_PER_SECOND).putShort((short) 4).putShort((short) 16);
        h.put("data".getBytes("US-ASCII")).putInt(pcm.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(h.array());
            out.write(pcm);
        }
    }
}
