/*
 * Checks the download path end to end: a task added with DownloadService.addDownloadTask writes a
 * .tmp file in the music cache, leaves only an .mp3 with the full bytes when done, and hands that
 * file to the media scanner, while the local tab's cache list shows its progress. openLocalTab
 * launches the app, starts its services through AppHost and keeps them for stopServices, fetches
 * the song's bytes straight from the server for comparison, and opens tab 3. Tests pause a task at
 * a byte count with addPausedAt, then drive it by the row menu, the bridge's togglePaused or a
 * restart of the service.
 */
package com.tencent.qqmusicpad.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqmusicpad.activity.local.LocalActivity;
import com.tencent.qqmusicpad.adapter.SongItem;
import com.tencent.qqmusicpadhd.AppHost;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.PathUtil;
import com.tencent.qqmusicpadhd.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** DownloadService as the app starts it, downloading song 101 of the stand-in, and the cache tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class DownloadServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Kept in the order AppHost starts them; index 1 is the download service, whose binder is the
	 * DownloadBridge.
	 */
	private final List<Service> services = new ArrayList<>();
	/**
	 * The partial file a running task writes, named from artist and title; it must be gone once
	 * the download completes.
	 */
	private final File tmp = new File(PathUtil.getMusicCachePath(), "林晓风_追风.tmp");
	private final File mp3 = new File(PathUtil.getMusicCachePath(), "林晓风_追风.mp3");
	private LocalActivity local;
	private String url;
	private byte[] song;

	@Before
	public void openLocalTab() throws Exception {
		HomeActivityGroup home = AppHost.launch();
		services.addAll(AppHost.startServices());
		// The server address comes from the musichd.server system property; song then holds the
		// full expected bytes.
		url = System.getProperty("musichd.server") + "/song/101.wav";
		try (InputStream in = new URL(url).openStream()) {
			song = in.readAllBytes();
		}
		AppHost.clickTab(3);
		// LocalActivity keeps its live instance in a static field, which is read after the tab has
		// opened.
		local = (LocalActivity) LocalActivity.instance;
	}

	@After
	public void stopServices() {
		// Each service still in the list gets onDestroy, including those started again by the
		// restart test.
		services.forEach(Service::onDestroy);
	}

	@Test
	public void aTaskDownloadsTheWholeFileThenRenamesAndScansIt() throws Exception {
		DownloadService.addDownloadTask(app, url, "追风", "林晓风");
		// Done means the .mp3 exists and the task list held by the local tab's bridge is empty.
		assertTrue(AppHost.idleUntil(() -> mp3.exists() && local.downloadManager.getTasks().isEmpty(), 5000));
		assertFalse(tmp.exists());
		assertArrayEquals(song, Files.readAllBytes(mp3.toPath()));
		// Only the finished .mp3 is handed to the media scanner, never the .tmp.
		assertEquals(Set.of(mp3.getPath()), ShadowMediaScannerConnection.getSavedPaths());
		assertTrue(AppHost.idleUntil(() -> shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "QQMusicPad.ACTION.MUSIC.DELETE_FILE_REFRESH".equals(i.getAction())), 5000));
	}

	@Test
	public void pausedTaskShowsItsProgressAndResumesIntoTheCacheTabsSongs() throws Exception {
		// A cached song already in the media store, so the cache tab lists a finished song below
		// the paused task.
		AppHost.putSong("QQMusicHD/缓存音乐/", "高山_晚霞.mp3", "晚霞", "高山", "山", StubServer.tone(3, "d"));
		addPausedAt(60000);
		cacheTab();
		// The top bar badge counts unfinished tasks: "1" for the paused one.
		TextView badge = HomeActivityGroup.topBar.getView().findViewById(R.id.txt_topbar_download_num);
		assertTrue(AppHost.idleUntil(() -> badge.getVisibility() == View.VISIBLE && row(0).progress > 0, 3000));
		assertEquals("1", badge.getText().toString());
		assertEquals(List.of("追风", "晚霞"), List.of(row(0).title, row(1).title));
		// Playing the song's row must leave this size unchanged, so playing does not resume the
		// paused task.
		long size = tmp.length();
		// the task's row only tells that it is downloading; the song's row plays, the task listed above it
		local.listView.performItemClick(null, 0, 0);
		assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
		local.listView.performItemClick(null, 1, 1);
		assertTrue(AppHost.idleUntil(() -> local.playingPosition == 0, 3000));
		assertEquals(size, tmp.length());
		// Entry 0, 继续缓存, resumes the task, which then finishes into the full file.
		assertEquals(List.of("继续缓存", "删除"), menu(0, 0));
		assertTrue(AppHost.idleUntil(mp3::exists, 5000));
		assertArrayEquals(song, Files.readAllBytes(mp3.toPath()));
		// the media scanner's part: it adds the file to the media store
		AppHost.putSong("QQMusicHD/缓存音乐/", mp3.getName(), "追风", "林晓风", "风的方向", song);
		// Two rows again, the second with progress -1: the task's row has given way to the scanned
		// song's row, and since their order is not fixed the titles are compared as a set.
		assertTrue(AppHost.idleUntil(() -> local.listAdapter.getCount() == 2 && row(1).progress == -1, 6000));
		assertEquals(Set.of("晚霞", "追风"), Set.of(row(0).title, row(1).title));
		assertTrue(AppHost.idleUntil(() -> badge.getVisibility() != View.VISIBLE, 3000));
	}

	@Test
	public void deleteStopsTheTask() throws Exception {
		addPausedAt(60000);
		cacheTab();
		assertTrue(AppHost.idleUntil(() -> local.listAdapter.getCount() == 1, 3000));
		// togglePaused resumes the task, and menu entry 1 then deletes it while it runs.
		local.downloadManager.togglePaused(0);
		menu(0, 1);
		AppHost.idle(1500);
		long size = tmp.length();
		// After 1.5 s the file stops short of the full song, and a further second leaves its size
		// unchanged, so the delete halted the writes.
		assertTrue(size < song.length);
		AppHost.idle(1000);
		assertEquals(size, tmp.length());
		assertFalse(mp3.exists());
		assertEquals(0, local.listAdapter.getCount());
	}

	@Test
	public void aTaskSavedOnDestroyResumesAfterARestartIntoAnIntactFile() throws Exception {
		addPausedAt(60000);
		AppHost.idle(600);
		long saved = tmp.length();
		// Destroying the download service saves its task; the fresh start below must rebuild it
		// from that save.
		services.remove(1).onDestroy();
		app.startService(new Intent(app, DownloadService.class));
		services.addAll(AppHost.startServices());
		DownloadBridge bridge = (DownloadBridge) services.get(1).onBind(null);
		assertTrue(AppHost.idleUntil(() -> bridge.getTasks().size() == 1, 3000));
		assertFalse(bridge.isRunning(0));
		// Expected progress is the saved share of the song in whole percent: for example 60000
		// bytes of a 200000-byte file gives 30.
		int progress = (int) (saved * 100.0F / song.length);
		assertTrue(AppHost.idleUntil(() -> ((DownloadItem) bridge.getTasks().get(0)).progress == progress, 3000));
		// The restored task is not running until togglePaused starts it, and the result must equal
		// the served bytes, so it picks up from the end of the kept .tmp.
		bridge.togglePaused(0);
		assertTrue(AppHost.idleUntil(mp3::exists, 5000));
		assertArrayEquals(song, Files.readAllBytes(mp3.toPath()));
	}

	/** Adds the task; a watcher pauses it, through the service's binder, once the file holds the bytes. */
	private void addPausedAt(int bytes) {
		DownloadService.addDownloadTask(app, url, "追风", "林晓风");
		DownloadBridge bridge = local.downloadManager;
		// A separate thread spins on the file length, so the pause lands right after the threshold
		// while the main thread idles the looper.
		new Thread(() -> {
			while (tmp.length() < bytes) {
				Thread.onSpinWait();
			}
			bridge.togglePaused(0);
		}).start();
		// Writes can pass the threshold before the pause takes hold, so only at least that many
		// bytes is required.
		assertTrue(AppHost.idleUntil(() -> tmp.length() >= bytes && !bridge.isRunning(0), 3000));
	}

	private void cacheTab() {
		local.findViewById(R.id.m_n_local_button_temp).performClick();
		AppHost.idle(300);
	}

	private SongItem row(int i) {
		return (SongItem) local.listAdapter.getItem(i);
	}

	/** Opens the row's menu and picks an entry; returns the menu's entries. */
	private List<String> menu(int row, int entry) {
		View button = local.listAdapter.getView(row, null, local.listView).findViewById(R.id.i_music_l_button);
		// A lone ACTION_UP opens the row's menu, whose dialog is then read from LocalActivity's
		// static downloadDialog.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The entries are copied before the click, which may change or close the dialog.
		List<String> items = new ArrayList<>(LocalActivity.downloadDialog.items);
		ListView list = LocalActivity.downloadDialog.getView().findViewById(R.id.listView_download_cmd);
		list.performItemClick(null, entry, entry);
		AppHost.idle(50);
		return items;
	}
}
