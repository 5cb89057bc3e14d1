package com.tencent.qqmusicpad.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.player.PlaybackState;
import com.tencent.qqmusicpadhd.AppHost;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.SongInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The player screen and the floating lyrics, opened as the top bar opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class MusicPlayerActivityTest {
	private ServiceController<MusicService> service;
	private ActivityController<MusicPlayerActivity> player;
	private MusicPlayerActivity screen;

	@After
	public void stopService() {
		MusicServiceTest.stop(service);
	}

	@Test
	public void thePlayerScreenShowsTheSongAndItsButtonsAct() throws Exception {
		String base = open(new SongInfo("101", "0", "追风", "林晓风", "风的方向", "", ""),
				new SongInfo("110", "0", "City Pulse", "Northline", "City Pulse", "", ""), new SongInfo("105", "0", "窗外", "陈雨桐", "雨季", "", ""));
		assertEquals("林晓风", text(R.id.f_musicplayer_artist));
		assertTrue(AppHost.idleUntil(() -> text(R.id.f_musicplayer_txtDuration).equals("00:06"), 8000));
		// the cover comes from the stand-in, its reflection below it
		ImageView cover = screen.findViewById(R.id.f_musicplayer_image), reflection = screen.findViewById(R.id.f_musicplayer_refimage);
		assertTrue(AppHost.idleUntil(() -> ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 64, 4000));
		assertEquals(64, ((BitmapDrawable) reflection.getDrawable()).getBitmap().getWidth());

		screen.btnDownload.performClick();
		List<Intent> sent = shadowOf(screen.getApplication()).getBroadcastIntents();
		Intent task = sent.get(sent.size() - 1);
		assertEquals("ADD_DOWNLOAD_TASK", task.getAction());
		assertEquals(base + "/song/101.wav", task.getStringExtra("SRC_URL"));

		// next or previous within 1.1 s of a click is refused
		AppHost.idle(1200);
		screen.btnNext.performClick();
		screen.btnPrev.performClick();
		assertEquals("请稍后...", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.idleUntil(() -> text(R.id.f_musicplayer_txtDuration).equals("00:05"), 4000));
		assertEquals("City Pulse", text(R.id.f_musicplayer_name));
		AppHost.idle(1200);
		screen.btnPrev.performClick();
		assertTrue(AppHost.idleUntil(() -> text(R.id.f_musicplayer_txtDuration).equals("00:06"), 4000));
		assertEquals("追风", text(R.id.f_musicplayer_name));

		screen.btnPause.performClick();
		assertTrue(AppHost.idleUntil(() -> MusicService.playerManager.getState() == PlaybackState.PAUSED, 2000));
		screen.btnPause.performClick();
		assertTrue(AppHost.idleUntil(() -> MusicService.playerManager.getState() == PlaybackState.STARTED, 2000));

		screen.btnMode.performClick();
		assertEquals(1, MusicService.playMode);
		assertEquals("单曲播放", ShadowToast.getTextOfLatestToast());

		// the seek bar seeks within the buffered part
		screen.progressBar.setProgress(2500);
		screen.playerHelper.seekListener.onStopTrackingTouch(screen.progressBar);
		assertTrue(AppHost.idleUntil(() -> MusicService.playerManager.getPosition() >= 2500, 2000));
		screen.progressBar.setProgress(0);
		screen.playerHelper.seekListener.onStopTrackingTouch(screen.progressBar);
		assertTrue(AppHost.idleUntil(() -> MusicService.playerManager.getPosition() < 1000, 2000));

		// the list pops up; picking a song plays it and closes the list
		screen.btnPopupList.performClick();
		ListView songs = (ListView) window(R.id.f_musicplayer_p_popuplist);
		AppHost.idle(100);
		songs.performItemClick(songs.getChildAt(2), 2, 2);
		assertTrue(AppHost.idleUntil(() -> text(R.id.f_musicplayer_txtDuration).equals("00:04"), 4000));
		assertEquals("窗外", text(R.id.f_musicplayer_name));
		assertEquals(null, window(R.id.f_musicplayer_p_popuplist));

		screen.btnBack.performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theLyricsOverlayShowsTheStandInLineForTheTime() throws Exception {
		// a local copy of a stand-in song: its lyrics are asked for by name
		ArrayList<SongInfo> local = MusicServiceTest.songs(8, 2);
		local.get(1).name = "追风";
		local.get(1).singer = "林晓风";
		open(local.toArray(new SongInfo[0]));
		assertTrue(AppHost.idleUntil(() -> window(R.id.m_lrc_lrc) != null, 3000));
		View lyrics = window(R.id.m_lrc_lrc);
		screen.btnNext.performClick();
		assertTrue(AppHost.idleUntil(() -> line(lyrics).equals("风从山那边吹来"), 6000));
		assertTrue(new File(PathUtil.getLrcPath(), "林晓风 - 追风.lrc").exists());

		seek(3200);
		assertEquals("我追着它一路向前", line(lyrics));
		seek(500);
		assertEquals("追风 - 林晓风", line(lyrics));
		// paused, the line stays; played on, it follows the time again
		screen.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.PAUSE"));
		AppHost.idle(1500);
		assertEquals("追风 - 林晓风", line(lyrics));
		screen.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.PLAY"));
		assertTrue(AppHost.idleUntil(() -> line(lyrics).equals("风从山那边吹来"), 2000));

		player.pause();
		assertTrue(AppHost.idleUntil(() -> window(R.id.m_lrc_lrc) == null, 2000));
		player.resume();
		assertTrue(AppHost.idleUntil(() -> window(R.id.m_lrc_lrc) != null, 3000));
	}

	@Test
	public void aLyricFileInBigEndianUnicodeIsRead() throws Exception {
		View lyrics = nextWithLyrics("[00:00.50]风吹过山岗\n[00:02.00]云飘过海洋\n".getBytes("UTF-16"));
		assertTrue(AppHost.idleUntil(() -> line(lyrics).equals("风吹过山岗"), 6000));
	}

	@Test
	public void aBilingualLyricKeepsItsLastLine() throws Exception {
		// each line and its translation share a time, and the chorus is written once with its
		// three times: 37 lines, many of them at the same time as another
		StringBuilder lrc = new StringBuilder();
		String[] chorus = {"[00:01.30][00:02.50][00:03.70]", "[00:01.50][00:02.70][00:03.90]"};
		for (int i = 0; i < 12; i++) {
			if (i == 4) {
				for (String times : chorus) lrc.append(times).append("副歌\n").append(times).append("chorus\n");
			}
			int ms = 500 + 1200 * (i / 4) + 200 * (i % 4);
			String time = String.format("[00:%02d.%02d]", ms / 1000, ms % 1000 / 10);
			lrc.append(time).append("第").append(i + 1).append("句\n").append(time).append("line ").append(i + 1).append("\n");
		}
		lrc.append("[00:04.10]再见\n");
		View lyrics = nextWithLyrics(lrc.toString().getBytes("GBK"));
		assertTrue(AppHost.idleUntil(() -> line(lyrics).equals("line 1"), 6000));
		seek(4500);
		assertEquals("再见", line(lyrics));
	}

	/**
	 * Plays two local songs, puts a lyric file for the second in the lyrics folder, and goes on to
	 * it; returns the lyrics overlay.
	 */
	private View nextWithLyrics(byte[] lrc) throws Exception {
		ArrayList<SongInfo> local = MusicServiceTest.songs(8, 2);
		open(local.toArray(new SongInfo[0]));
		assertTrue(AppHost.idleUntil(() -> window(R.id.m_lrc_lrc) != null, 3000));
		try (FileOutputStream out = new FileOutputStream(new File(PathUtil.getLrcPath(), "Tester - Song 1.lrc"))) {
			out.write(lrc);
		}
		screen.btnNext.performClick();
		return window(R.id.m_lrc_lrc);
	}

	/** Starts the app and its music service, then plays the songs through the top bar. */
	private String open(SongInfo... list) throws Exception {
		HomeActivityGroup home = AppHost.launch();
		service = Robolectric.buildService(MusicService.class).create();
		MusicService.playMode = 0;
		String base = StubServer.start();
		for (SongInfo song : list) {
			if (song.url.isEmpty()) song.url = base + "/song/" + song.id + ".wav";
		}
		HomeActivityGroup.topBar.playSongs(new ArrayList<>(List.of(list)), 0, 2);
		player = Robolectric.buildActivity(MusicPlayerActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		screen = player.get();
		assertEquals(list[0].name, text(R.id.f_musicplayer_name));
		return base;
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private void seek(int ms) {
		screen.sendBroadcast(new Intent("QQMusicPad.ACTION.MUSIC.SEEKTO").putExtra("DefSeekPosition", ms));
		AppHost.idle(100);
	}

	/** The view of that id in a window added to the window manager (the overlays), or null. */
	private View window(int id) {
		ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService("window"));
		return windows.getViews().stream().map(v -> v.<View>findViewById(id)).filter(v -> v != null).findFirst().orElse(null);
	}

	/** The lyric line being sung: the upper row or the lower one, as the view paints them. */
	private static String line(View lyrics) {
		int row = ReflectionHelpers.getField(lyrics, "paintIndex");
		return ReflectionHelpers.getField(lyrics, row == 0 ? "text1" : "text2");
	}
}
