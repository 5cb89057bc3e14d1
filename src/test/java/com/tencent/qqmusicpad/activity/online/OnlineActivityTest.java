/*
 * Drives the online tab through its filter buttons and grid picks, then checks what the grid, the
 * song list and MusicService end up holding. Each test starts from open(), which waits for the
 * language grid. press() clicks a filter button and waits for the grid titles to match, pick()
 * clicks a grid item and waits for its songs with the loading overlay gone, and playing() reads
 * MusicService's static playlist. The tests share that static playlist and the static StubServer,
 * so the test that stops the server restarts it in a finally block.
 */
package com.tencent.qqmusicpad.activity.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.component.ComponentHelper;
import com.tencent.qqmusicpad.download.DownloadService;
import com.tencent.qqmusicpad.music.MusicService;
import com.tencent.qqmusicpadhd.AppHost;
import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.SongInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The online tab as the app opens it (the saved tab 0), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class OnlineActivityTest {
	private OnlineActivity online;

	@Before
	public void open() throws Exception {
		online = (OnlineActivity) AppHost.launch().getLocalActivityManager().getActivity("0");
		// The result of idleUntil is ignored here, so the assertEquals below is what reports a
		// grid that never showed the three languages.
		AppHost.idleUntil(() -> grid().equals("国语,粤语,英语"), 10000);
		assertEquals("国语,粤语,英语", grid());
	}

	/**
	 * Joins the titles in adapter order with commas, so one string comparison checks both which
	 * items show and their order.
	 */
	private String grid() {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < online.gridAdapter.getCount(); i++) titles.add(online.gridAdapter.getItem(i).title);
		return String.join(",", titles);
	}

	private void press(int button, String titles) {
		online.findViewById(button).performClick();
		// Waiting for the overlay to clear as well keeps the next step from starting while a load
		// still holds the view busy.
		AppHost.idleUntil(() -> grid().equals(titles) && !ComponentHelper.isLoadingShown(), 10000);
		assertEquals(titles, grid());
	}

	/** Clicks a grid item and waits until its songs are listed and the loading overlay has gone. */
	private void pick(int item, int songs) {
		online.getGridView().performItemClick(null, item, item);
		// Checked before any idling: the click itself must raise the loading overlay.
		assertTrue(ComponentHelper.isLoadingShown());
		assertTrue(AppHost.idleUntil(() -> online.songAdapter.getCount() == songs && !ComponentHelper.isLoadingShown(), 10000));
	}

	private static String playing() {
		// The name/size form, such as "City Pulse/6", checks in one assertion which song plays and
		// how long the queue is.
		return ((SongInfo) MusicService.playlist.get(MusicService.currentIndex)).name + "/" + MusicService.playlist.size();
	}

	@Test
	public void radioTabReloadsTheLastFilterAndAGroupPlays() {
		// The radio tab reloads the filter pressed last: 语种 before any, then 曲风.
		press(R.id.m_n_online_button_top, "新歌榜,热歌榜,英文榜");
		press(R.id.m_n_online_button_radio, "国语,粤语,英语");
		press(R.id.text_stales, "流行,民谣,摇滚");
		press(R.id.m_n_online_button_top, "新歌榜,热歌榜,英文榜");
		// This is the same button as at the second press, but the grid now shows genres, because
		// 曲风 was the filter pressed last.
		press(R.id.m_n_online_button_radio, "流行,民谣,摇滚");
		// Item 2 of the genre grid "流行,民谣,摇滚" is 摇滚, whose six songs start with City Pulse.
		pick(2, 6);
		assertEquals("City Pulse/6", playing());
		// The search runs over every intent broadcast since launch, so it shows only that a start
		// was sent at some point.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "QQMusicPad.ACTION.MUSIC.START".equals(i.getAction())));
	}

	@Test
	public void anEarlierPickLoadedLastLeavesTheLaterPicksSongs() throws Exception {
		// two quick picks, 国语 then 粤语, whose loads run in the other order
		GridItemClickListener picks = (GridItemClickListener) online.getGridView().getOnItemClickListener();
		// Each task is built here but run by hand below, so the test chooses the order in which
		// the two loads land.
		ItemClickTask first = new ItemClickTask(picks, 0);
		// The pause makes the second task's creation strictly later than the first's.
		Thread.sleep(5);
		ItemClickTask second = new ItemClickTask(picks, 1);
		second.run();
		// The 国语 pick finishes last, yet the list and playback asserted below are those of the
		// later 粤语 pick, whose first song is 雨季.
		first.run();
		AppHost.idle(500);
		assertEquals(6, online.songAdapter.getCount());
		assertEquals("雨季/6", playing());
	}

	@Test
	public void secondSingerPageLoadsOnScrollAndASingerPlays() {
		online.findViewById(R.id.text_singer).performClick();
		assertTrue(AppHost.idleUntil(() -> online.gridAdapter.getCount() == 12 && !ComponentHelper.isLoadingShown(), 10000));
		assertEquals(10, online.lastLoadedCount);
		// back from the radio groups, the singers start again from the first page, with no page
		// asked for by the groups' grid in between
		press(R.id.text_launge, "国语,粤语,英语");
		online.findViewById(R.id.text_singer).performClick();
		assertTrue(AppHost.idleUntil(() -> online.gridAdapter.getCount() == 12 && !ComponentHelper.isLoadingShown(), 10000));
		// The extra idle gives any stray page request time to land; the count must still be 12,
		// not more.
		AppHost.idle(500);
		assertEquals(12, online.gridAdapter.getCount());
		// Singer 10 has two songs, the first being Open Road.
		pick(10, 2);
		assertEquals("Open Road/2", playing());
	}

	@Test
	public void chartOpensItsPanelAndARowPlays() {
		press(R.id.m_n_online_button_top, "新歌榜,热歌榜,英文榜");
		pick(1, 7);
		// A right margin of 0 marks the sub-navigation panel as fully open.
		assertTrue(AppHost.idleUntil(() -> ((LinearLayout.LayoutParams) online.subNavigation.getLayoutParams()).rightMargin == 0, 5000));
		assertEquals("热歌榜", online.getTitleView().getText().toString());
		assertEquals("本周播放最多的歌曲", online.getTitleInfoView().getText().toString());
		// Clicking row 2 plays that row's song and marks it selected in the adapter, while the
		// playlist keeps all seven songs.
		online.listView.performItemClick(online.listView.getChildAt(2), 2, 2);
		assertEquals("海港/7", playing());
		assertEquals(2, online.songAdapter.getSelectedPosition());
		// Play-all starts again from the list's first song, 追风, with the same seven songs.
		online.getPlayAllLayout().performClick();
		assertEquals("追风/7", playing());
	}

	@Test
	public void aPickWithNoAnswerKeepsTheListShownAndEndsTheBusyView() throws Exception {
		press(R.id.m_n_online_button_top, "新歌榜,热歌榜,英文榜");
		pick(1, 7);
		StubServer.stop();
		try {
			online.getGridView().performItemClick(null, 0, 0);
			assertTrue(AppHost.idleUntil(() -> !ComponentHelper.isLoadingShown(), 5000));
		} finally {
			StubServer.start();
		}
		// The earlier chart's seven songs are still listed and still play, so a load with no
		// answer leaves the list as it was.
		assertEquals(7, online.songAdapter.getCount());
		online.listView.performItemClick(online.listView.getChildAt(2), 2, 2);
		assertEquals("海港/7", playing());
	}

	@Test
	public void downloadButtonAddsATask() {
		// The download service the app started (Robolectric only records startService).
		ServiceController<DownloadService> service = null;
		// getNextStartedService removes each recorded intent as it is read, so the loop drains the
		// queue; only an intent naming DownloadService is turned into a created service.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			if (i.getComponent().getClassName().equals(DownloadService.class.getName())) service = Robolectric.buildService(DownloadService.class, i).create();
		}
		press(R.id.m_n_online_button_top, "新歌榜,热歌榜,英文榜");
		pick(0, 6);
		View button = online.listView.getChildAt(3).findViewById(R.id.i_music_l_button);
		// The button gets a full down/up pair, and the toast then names the song in row 3, 追风.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 2000);
		assertEquals("开始缓存 [追风]", ShadowToast.getTextOfLatestToast());
		// If no DownloadService start was recorded, service is still null here and this call fails
		// the test.
		service.destroy();
	}
}
