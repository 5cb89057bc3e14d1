/*
 * Drives the Local tab over songs that AppHost.putSongs places on the device. It covers the
 * all-songs list, the singer and folder grids, playing a row, deleting a row's file, and reloading
 * after a media scan. openLocalTab waits until the list holds the four songs, and stopServices
 * destroys the services the setup started. rows and cells flatten the adapters into "title artist"
 * and "title subtitle" strings, and overlayShows searches every window the shadow window manager
 * holds.
 */
package com.tencent.qqmusicpad.activity.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.tencent.qqmusicpad.adapter.SongItem;
import com.tencent.qqmusicpadhd.AppHost;
import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.SongInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.StubServer;

/** The Local tab (3) over songs on the device: two singers, in the folders Rain (3) and Wind (1). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class LocalActivityTest {
	private LocalActivity local;
	private List<Service> services;

	@Before
	public void openLocalTab() throws Exception {
		// The songs are put in place before launch, so they are already there when the tab first
		// reads the library.
		AppHost.putSongs();
		AppHost.launch();
		services = AppHost.startServices();
		AppHost.clickTab(3);
		local = (LocalActivity) LocalActivity.instance;
		// The list may fill after the tab opens, so each test starts only once all four rows are
		// in.
		assertTrue(AppHost.idleUntil(() -> local.listAdapter.getCount() == 4, 5000));
	}

	@After
	public void stopServices() {
		// The services were started by the test itself, so it destroys them too, keeping them out
		// of later tests.
		services.forEach(Service::onDestroy);
	}

	@Test
	public void listsAllSongs() {
		assertEquals("全部", local.getTitleView().getText().toString());
		assertEquals(List.of("晨雾 林夕雨", "溪水 林夕雨", "山路 高山", "晚霞 高山"), rows());
		// the list's panel stands right beside the navigation: no empty grid area pushes it aside
		assertEquals(0, ((View) local.getTemplateView()).getLeft());
	}

	@Test
	public void singerTabShowsSingersWithCountsAndOpensOne() {
		tab(R.id.m_n_local_button_singer);
		// Each cell is a name with its song count. The order follows String order, as in
		// MediaUtil's TreeMap, where 林 (U+6797) comes before 高 (U+9AD8).
		assertEquals(List.of("林夕雨 2首", "高山 2首"), cells());
		local.gridView.performItemClick(null, 1, 1);
		assertEquals("高山", local.getTitleView().getText().toString());
		assertEquals(List.of("山路 高山", "晚霞 高山"), rows());
	}

	@Test
	public void folderTabOpensTheFirstFolder() {
		tab(R.id.m_n_local_button_singer);
		// Switching away and back must open the first folder with its three songs. Folder keys end
		// in "/" and are shown as their last segment, so ".../Rain/" reads "Rain".
		tab(R.id.m_n_local_button_dir);
		assertEquals(List.of("Rain 3首", "Wind 1首"), cells());
		assertEquals("Rain", local.getTitleView().getText().toString());
		assertEquals(3, local.listAdapter.getCount());
		// Item 1 is Wind, which holds one song.
		local.gridView.performItemClick(null, 1, 1);
		assertEquals(List.of("晚霞 高山"), rows());
	}

	@Test
	public void aRowPlaysItsSongAndIsHighlighted() {
		AtomicInteger pcm = new AtomicInteger();
		// Counts the PCM bytes handed to the shadowed AudioTrack. The listener is registered
		// statically, so the finally block removes it.
		ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> pcm.addAndGet(data.length);
		ShadowAudioTrack.addAudioDataListener(listener);
		try {
			local.listView.performItemClick(null, 2, 2);
			// Playback must have written more than 8000 bytes, and row 2 must be the highlighted
			// one.
			assertTrue(AppHost.idleUntil(() -> pcm.get() > 8000 && local.listAdapter.getSelectedPosition() == 2, 5000));
			assertEquals("山路", ((SongInfo) com.tencent.qqmusicpad.music.MusicService.playlist.get(2)).name);
		} finally {
			ShadowAudioTrack.removeAudioDataListener(listener);
		}
	}

	@Test
	public void deleteFromTheRowMenuRemovesFileAndRow() {
		File file = new File(((SongInfo) local.musicList.get(1)).url);
		assertTrue(file.exists());
		View button = local.listAdapter.getView(1, null, local.listView).findViewById(R.id.i_music_l_button);
		// The row's menu button is given a touch-up event directly rather than a click.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(List.of("播放", "删除"), LocalActivity.downloadDialog.items);
		ListView menu = LocalActivity.downloadDialog.getView().findViewById(R.id.listView_download_cmd);
		// Item 1 is the second entry of the row menu, the delete command.
		menu.performItemClick(null, 1, 1);
		assertTrue(AppHost.idleUntil(() -> local.listAdapter.getCount() == 3, 5000));
		// Both the file on disk and its row must be gone, and the remaining rows keep their order.
		assertFalse(file.exists());
		assertEquals(List.of("晨雾 林夕雨", "山路 高山", "晚霞 高山"), rows());
	}

	@Test
	public void aFinishedMediaScanReloads() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Uri storage = Uri.fromFile(Environment.getExternalStorageDirectory());
		// The scanner-started broadcast must raise the loading popup with the scanning text. That
		// popup is a window of its own, so it is found through the window manager.
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_STARTED, storage));
		assertTrue(AppHost.idleUntil(() -> overlayShows("正在扫描"), 3000));
		// The new file goes into the Wind folder under singer 高山 while the scan is under way.
		AppHost.putSong("Music/Wind/", "e.wav", "新歌", "高山", "山", StubServer.tone(1, "e"));
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, storage));
		// The finished broadcast must reload the list to five rows, with the new song last, and
		// take the popup down.
		assertTrue(AppHost.idleUntil(() -> local.listAdapter.getCount() == 5, 5000));
		assertEquals("新歌 高山", rows().get(4));
		assertFalse(overlayShows("正在扫描"));
	}

	private void tab(int button) {
		local.navigation.getView().findViewById(button).performClick();
		// 300 ms of idling lets the grid and the list refill after the switch.
		AppHost.idle(300);
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < local.listAdapter.getCount(); i++) {
			SongItem row = (SongItem) local.listAdapter.getItem(i);
			rows.add(row.title + " " + row.artist);
		}
		return rows;
	}

	private List<String> cells() {
		List<String> cells = new ArrayList<>();
		for (int i = 0; i < local.gridAdapter.getCount(); i++) {
			cells.add(local.gridAdapter.getItem(i).title + " " + local.gridAdapter.getItem(i).subtitle);
		}
		return cells;
	}

	/** Whether a window over the screen (the loading popup) shows the text. */
	private boolean overlayShows(String text) {
		ArrayList<View> found = new ArrayList<>();
		// Every view the shadow window manager holds is searched, not only the activity's own
		// views, so popups are found too.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(local.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		}
		return !found.isEmpty();
	}
}
