package com.tencent.qqmusicpad.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.player.PlaybackState;
import com.tencent.qqmusicpadhd.AppHost;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.SongInfo;
import com.tencent.util.TimeFormatter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The music service as the app starts it, driven by its broadcasts; what it plays is read at the
 * AudioTrack. Test songs are WAV files whose samples say the song (thousands) and the tenth of a
 * second they sit at (units).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class MusicServiceTest {
	final Application app = RuntimeEnvironment.getApplication();
	/** all PCM written to AudioTrack, and the first sample of each write */
	final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
	final List<Integer> heads = new CopyOnWriteArrayList<>();
	final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
		synchronized (pcm) {
			pcm.write(data, 0, data.length);
		}
		heads.add((int) ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getShort());
	};
	ServiceController<MusicService> service;

	@Before
	public void startService() throws Exception {
		AppHost.prepare();
		ShadowAudioTrack.addAudioDataListener(listener);
		service = Robolectric.buildService(MusicService.class).create();
		MusicService.playMode = 0;
	}

	@After
	public void stopService() {
		stop(service);
		ShadowAudioTrack.removeAudioDataListener(listener);
	}

	/** Destroys the service without running the broadcasts still queued for the next test. */
	static void stop(ServiceController<MusicService> service) {
		MusicService.playerManager.stopTimer();
		service.get().onDestroy();
	}

	@Test
	public void startPlaysTheChosenSongAndSkipsAMissingFile() throws Exception {
		ArrayList<SongInfo> list = songs(5, 3);
		MusicService.play(app, list, 1, 1);
		await(0, 2000);
		assertEquals(PlaybackState.STARTED, MusicService.playerManager.getState());
		assertEquals(5000, MusicService.playerManager.getDuration());
		assertTrue(MusicService.canNext && MusicService.canPrevious);

		new File(list.get(0).url).delete();
		int mark = mark();
		MusicService.play(app, list, 0, 1);
		await(mark, 2000);
		assertEquals(1, MusicService.currentIndex);
		assertEquals("音乐不存在,自动播放下一首", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aMissingFileThatNextStaysOnIsToldOfOnce() throws Exception {
		// the list's only song: START finds it gone and sends NEXT, which stays on it and ends there
		ArrayList<SongInfo> list = songs(1, 1);
		new File(list.get(0).url).delete();
		MusicService.play(app, list, 0, 1);
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void nextFromALocalSongStreamsTheRemoteOneAfterIt() throws Exception {
		AppHost.launch();
		String url = StubServer.start() + "/song/104.wav";
		byte[] wav = fetch(url);
		ArrayList<SongInfo> list = songs(5, 2);
		list.add(1, new SongInfo("104", "0", "雨季", "陈雨桐", "雨季", "", url));
		MusicService.play(app, list, 0, 1);
		await(0, 1000);
		app.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.NEXT"));
		AppHost.idle(200);
		assertEquals(1, MusicService.currentIndex);
		String head = new String(wav, 44, 4000, StandardCharsets.ISO_8859_1);
		assertTrue(AppHost.idleUntil(() -> new String(played(), StandardCharsets.ISO_8859_1).contains(head), 8000));
	}

	@Test
	public void nextAndPreviousPickTheIndexOfTheMode() throws Exception {
		MusicService.play(app, songs(5, 3), 0, 1);
		await(0, 1000);
		// {mode, 1 next / -1 previous, index}: list order stops at the ends, single stays
		int[][] steps = {{0, 1, 1}, {0, 1, 2}, {0, 1, 2}, {0, -1, 1}, {1, 1, 1}, {1, -1, 1}, {0, -1, 0}, {0, -1, 0}};
		for (int[] s : steps) {
			MusicService.playMode = s[0];
			step(s[1] > 0 ? "NEXT" : "PREVIOUS", s[2]);
		}
		MusicService.playMode = 2;
		ReflectionHelpers.<Random>getStaticField(TimeFormatter.class, "random").setSeed(5);
		Random random = new Random(5);
		for (int i = 0; i < 2; i++) {
			step(i % 2 == 0 ? "NEXT" : "PREVIOUS", random.nextInt(3));
		}
	}

	@Test
	public void theEndOfATrackMovesOn() throws Exception {
		// under 2 s left moves on: the last song wraps to the first, then single mode repeats it
		MusicService.play(app, songs(3, 2), 1, 1);
		await(0, 2000);
		int mark = mark();
		await(mark, 1000);
		assertEquals(0, MusicService.currentIndex);
		MusicService.playMode = 1;
		mark = mark();
		await(mark, 1000);
		assertEquals(0, MusicService.currentIndex);
	}

	@Test
	public void pauseAndPlayAlsoAroundAPhoneCall() throws Exception {
		MusicService.play(app, songs(5, 1), 0, 1);
		await(0, 1000);
		TelephonyManager phone = app.getSystemService(TelephonyManager.class);
		for (int i = 0; i < 2; i++) {
			if (i == 0) {
				app.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.PAUSE"));
			} else {
				shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
			}
			assertTrue(AppHost.idleUntil(() -> MusicService.playerManager.getState() == PlaybackState.PAUSED, 1000));
			AppHost.idle(100);
			int size = played().length;
			AppHost.idle(400);
			assertEquals(size, played().length);
			if (i == 0) {
				app.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.PLAY"));
			} else {
				shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
			}
			assertTrue(AppHost.idleUntil(() -> played().length > size + 4000, 2000));
			assertEquals(PlaybackState.STARTED, MusicService.playerManager.getState());
		}
	}

	@Test
	public void aCallAfterTheServiceIsGoneIsLeftAlone() throws Exception {
		stop(service);
		shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		AppHost.idle(100);
		service = Robolectric.buildService(MusicService.class).create();
	}

	@Test
	public void seekToPlaysFromTheTimeOrMovesOnNearTheEnd() throws Exception {
		MusicService.play(app, songs(8, 2), 0, 1);
		await(0, 1000);
		int mark = mark();
		seek(3000);
		await(mark, 1030);
		assertTrue(MusicService.playerManager.getPosition() >= 3000);
		// a paused song is resumed, then sought
		app.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.PAUSE"));
		AppHost.idle(200);
		mark = mark();
		seek(1000);
		await(mark, 1010);
		assertEquals(PlaybackState.STARTED, MusicService.playerManager.getState());
		// 2 s or less would be left: the next song instead
		mark = mark();
		seek(6500);
		await(mark, 2000);
		assertEquals(1, MusicService.currentIndex);
	}

	@Test
	public void aRemoteSongIsStreamedFromTheStandInUntilLogout() throws Exception {
		AppHost.launch();
		String url = StubServer.start() + "/song/104.wav";
		byte[] wav = fetch(url);
		ArrayList<SongInfo> list = new ArrayList<>(List.of(new SongInfo("104", "0", "雨季", "陈雨桐", "雨季", "", url)));
		HomeActivityGroup.topBar.setPlayerVisibility(View.VISIBLE);
		MusicService.play(app, list, 0, 3);
		assertTrue(AppHost.idleUntil(() -> played().length > 44100, 8000));
		byte[] got = played();
		assertArrayEquals(Arrays.copyOfRange(wav, 44, 44 + got.length), got);

		// logging out of the favourites being played stops them and hides the mini player
		app.sendBroadcast(new Intent("QQMusicPad.ACTION.Logout"));
		AppHost.idle(100);
		assertTrue(list.isEmpty());
		assertTrue(MusicService.playerManager.getState() != PlaybackState.STARTED);
		assertEquals(View.GONE, HomeActivityGroup.topBar.getView().findViewById(R.id.m_toppart_topplayer).getVisibility());
	}

	/** The stand-in's bytes of a song, to compare with what is played. */
	private static byte[] fetch(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** Sends NEXT or PREVIOUS and waits until the song at index starts playing. */
	private void step(String action, int index) {
		int mark = mark();
		app.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC." + action));
		await(mark, 1000 * (index + 1));
		assertEquals(index, MusicService.currentIndex);
	}

	/** The count of writes so far, once a song just started is past its first tenth. */
	private int mark() {
		AppHost.idle(200);
		return heads.size();
	}

	private void seek(int ms) {
		app.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.SEEKTO").putExtra("DefSeekPosition", ms));
	}

	/** Waits until a write after the first mark ones begins with the sample value. */
	private void await(int mark, int value) {
		assertTrue("no sample " + value, AppHost.idleUntil(() -> heads.stream().skip(mark).anyMatch(h -> h == value), 6000));
	}

	byte[] played() {
		synchronized (pcm) {
			return pcm.toByteArray();
		}
	}

	/** Local songs (type 2) of the seconds given, 8 kHz mono, in the app's cache folder. */
	static ArrayList<SongInfo> songs(int seconds, int count) throws Exception {
		ArrayList<SongInfo> list = new ArrayList<>();
		for (int k = 0; k < count; k++) {
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song" + k + ".wav");
			int song = 1000 * (k + 1);
			wav(file, seconds, i -> song + i / 800);
			list.add(new SongInfo("0", "2", "Song " + k, "Tester", "", "", file.getPath()));
		}
		return list;
	}

	/** Writes an 8 kHz mono 16-bit WAV whose sample i has the value given. */
	static void wav(File file, int seconds, java.util.function.IntUnaryOperator sample) throws Exception {
		int n = seconds * 8000;
		ByteBuffer w = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
		w.put("RIFF".getBytes("US-ASCII")).putInt(36 + 2 * n).put("WAVEfmt ".getBytes("US-ASCII")).putInt(16)
				.putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
				.put("data".getBytes("US-ASCII")).putInt(2 * n);
		for (int i = 0; i < n; i++) {
			w.putShort((short) sample.applyAsInt(i));
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(w.array());
		}
	}
}
