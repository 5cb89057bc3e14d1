package com.tencent.qqmusicpad.activity.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.qqmusicpad.adapter.MvListItem;
import com.tencent.qqmusicpadhd.AppHost;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The MV tab against the stand-in server (26 videos; genres 流行, 民谣, 摇滚; areas 内地, 港台, 欧美). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class MVActivityTest {
	private MVActivity mv;

	@Before
	public void openTab() throws Exception {
		HomeActivityGroup home = AppHost.launch();
		AppHost.clickTab(1);
		mv = (MVActivity) home.getLocalActivityManager().getActivity("1");
		AppHost.idleUntil(() -> mv.adapter.getCount() > 0 && mv.getNavigationLayout().findViewById(R.id.i_mvcatalog_gridview) != null, 20000);
	}

	/** Picking a catalogue cell lists only the videos of that genre and area; none toasts. */
	@Test
	public void catalogueFilters() {
		pick(0, "摇滚");
		AppHost.idleUntil(() -> mv.adapter.getCount() == 5, 10000);
		assertEquals(List.of("City Pulse", "Neon Rain", "Highway Song", "海港", "夜班车"), titles());
		pick(1, "港台");
		AppHost.idleUntil(() -> mv.adapter.getCount() == 2, 10000);
		assertEquals(List.of("海港", "夜班车"), titles());
		pick(1, "内地");
		AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
		assertEquals(mv.getString(R.string.no_matching_videos), ShadowToast.getTextOfLatestToast());
		assertEquals(0, mv.adapter.getCount());
	}

	/** The first page fills the screen; scrolling to the end of the grid loads the second. */
	@Test
	public void scrollLoadsNextPage() {
		AppHost.idle(500);
		assertEquals(24, mv.adapter.getCount());
		GridView grid = mv.getGridView();
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 700, 0));
		for (int y = 680; y >= 0; y -= 20) {
			grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 4 * (700 - y), MotionEvent.ACTION_MOVE, 300, y, 0));
		}
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 300, 0, 0));
		assertTrue(AppHost.idleUntil(() -> mv.adapter.getCount() == 26, 10000));
		assertEquals("灯火", ((MvListItem) mv.adapter.getItem(25)).title);
	}

	/** Moving along the last full row with the keys asks for the next page once, not at each step. */
	@Test
	public void movingAlongTheLastFullRowLoadsOnePage() {
		AppHost.idle(500);
		// page loads are held, not run (each comes as the future of its AsyncTask); the rest run
		List<Runnable> pageLoads = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			if (ReflectionHelpers.getField(r, "this$0") instanceof PageLoadTask) pageLoads.add(r);
			else AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
		});
		GridView grid = mv.getGridView();
		grid.requestFocus();
		// down to the sixth row of four (the last full one of 24 videos), then left along it
		for (int i = 0; i < 9; i++) {
			int key = i < 6 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_LEFT;
			mv.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			mv.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
			AppHost.idle(100);
		}
		assertEquals(20, grid.getSelectedItemPosition());
		assertEquals(1, pageLoads.size());
	}

	private void pick(int catalogue, String name) {
		ViewGroup list = (ViewGroup) ((ViewGroup) mv.getNavigationLayout().getChildAt(mv.getNavigationLayout().getChildCount() - 1)).getChildAt(0);
		GridView grid = list.getChildAt(catalogue).findViewById(R.id.i_mvcatalog_gridview);
		for (int i = 0; i < grid.getCount(); i++) {
			TextView cell = (TextView) grid.getAdapter().getItem(i);
			if (cell.getText().toString().equals(name)) {
				grid.performItemClick(cell, i, i);
			}
		}
	}

	private List<String> titles() {
		List<String> titles = new ArrayList<>();
		for (Object item : mv.adapter.items) {
			titles.add(((MvListItem) item).title);
		}
		return titles;
	}
}
