/*
 * Exercises the search tab: hot words, typed suggestions, paging by scroll, playing and
 * downloading a result, and a search with no match. open() launches the app, clicks tab 5 and
 * keeps the activity and its result ListView. The helpers read an adapter whose items are row
 * views (texts), find the suggestion popup through Robolectric's latest PopupWindow (dropDown),
 * and run a search from the box and its button (searchFor). Most waits go through
 * AppHost.idleUntil with a time limit; the one that must time out asserts that no suggestions
 * appear.
 */
package com.tencent.qqmusicpad.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.qqmusicpad.music.MusicService;
import com.tencent.qqmusicpadhd.AppHost;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.SongInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The search tab, opened by the top bar's search button, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class SearchActivityTest {
	private SearchActivity search;
	private ListView list;

	@Before
	public void open() throws Exception {
		HomeActivityGroup home = AppHost.launch();
		AppHost.clickTab(5);
		search = (SearchActivity) home.getLocalActivityManager().getActivity("5");
		list = search.findViewById(R.id.f_search_listview);
	}

	/** The texts of the adapter's rows (the view with the given id in each, or the row itself). */
	private static List<String> texts(Adapter adapter, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = (View) adapter.getItem(i);
			// An id of 0 means the row itself is the TextView, as in the suggestion list; any
			// other id is looked up inside the row.
			texts.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
		}
		return texts;
	}

	/** The suggestion list if the search box's drop-down shows, else null. */
	private static ListView dropDown() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Only a popup that is showing and whose content is a ListView counts, so a dismissed or
		// unrelated popup reads as null.
		return popup != null && popup.isShowing() && popup.getContentView() instanceof ListView ? (ListView) popup.getContentView() : null;
	}

	/** Types the text into the box and presses the search button; waits for this many rows. */
	private void searchFor(String text, int rows) {
		search.searchEdit.setText(text);
		search.findViewById(R.id.f_search_button).performClick();
		// Both the adapter count and the laid-out children must match, so the rows exist as views
		// before a test touches them.
		assertTrue(AppHost.idleUntil(() -> search.adapter.getCount() == rows && list.getChildCount() == rows, 5000));
	}

	@Test
	public void hotWordsShowAndOneSearches() {
		// Waits until the ninth hot word has text, then reads the first one and clicks the second.
		assertTrue(AppHost.idleUntil(() -> search.hotWord9.getText().length() > 0, 5000));
		assertEquals("林晓风", search.hotWord1.getText().toString());
		search.hotWord2.performClick();
		assertTrue(AppHost.idleUntil(() -> search.adapter.getCount() == 4, 5000));
		assertEquals("Northline", search.searchEdit.getText().toString());
		assertEquals(List.of("City Pulse", "Neon Rain", "Highway Song", "Morning Call"), texts(search.adapter, R.id.search_music_list_title));
		// Once results show, the tag cloud of hot words is hidden.
		assertEquals(View.GONE, search.tagCloudLayout.getVisibility());
		// the text a hot word puts in the box opens no suggestions over the results
		assertFalse(AppHost.idleUntil(() -> dropDown() != null, 1500));
	}

	@Test
	public void typingShowsSuggestionsAndAPickSearches() {
		search.searchEdit.requestFocus();
		// Text is appended to the focused box, the way typing changes it; "No" yields two
		// suggestions.
		search.searchEdit.getText().append("No");
		assertTrue(AppHost.idleUntil(() -> dropDown() != null, 5000));
		ListView suggestions = dropDown();
		assertEquals(List.of("Northern Lights", "Northline"), texts(suggestions.getAdapter(), 0));
		// Picking entry 1, Northline, closes the drop-down at once and runs the same four-result
		// search that the hot word runs.
		suggestions.performItemClick(null, 1, 1);
		assertEquals(null, dropDown());
		assertTrue(AppHost.idleUntil(() -> search.adapter.getCount() == 4, 5000));
		assertEquals("Northline", search.searchEdit.getText().toString());
	}

	@Test
	public void aSearchPagesOnScroll() {
		searchFor("o", 10);
		// sum is the total the server reports, 12, while only the first 10 are listed; the scroll
		// below must fetch the remaining 2.
		assertEquals(12, search.searchResult.sum);
		// a finger drags the list upwards from its last row and lets go
		long t = SystemClock.uptimeMillis();
		// The press starts 10 pixels inside the tenth row, the last one of the first page.
		int x = list.getWidth() / 2, y = list.getChildAt(9).getTop() + 10;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of 60 pixels, 10 ms apart, drag 600 pixels upwards; the up event at t + 1000
		// ends the gesture at that point.
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 600, 0));
		assertTrue(AppHost.idleUntil(() -> search.adapter.getCount() == 12, 5000));
		// searchResult.items grows to 12 as well, so the second page is added to the same result.
		assertEquals(12, search.searchResult.items.size());
	}

	@Test
	public void aRowPlaysAndItsButtonDownloads() {
		searchFor("追风", 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Clicking the row puts its song first in the playlist, with a URL under the server's
		// /song/ path.
		SongInfo song = (SongInfo) MusicService.playlist.get(0);
		assertEquals("追风", song.name);
		assertTrue(song.url.endsWith("/song/101.wav"));
		long t = SystemClock.uptimeMillis();
		// A lone ACTION_UP is enough to set off the download button.
		list.getChildAt(0).findViewById(R.id.search_music_list_btn_downlond).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast is the download request, which carries the song's URL and its artist.
		Intent add = sent.get(sent.size() - 1);
		assertEquals("ADD_DOWNLOAD_TASK", add.getAction());
		assertEquals(song.url, add.getStringExtra("SRC_URL"));
		assertEquals("林晓风", add.getStringExtra("MUSIC_ARTIST"));
	}

	@Test
	public void aSearchWithNoMatchShowsTheEmptyText() {
		search.searchEdit.setText("zzz");
		search.findViewById(R.id.f_search_button).performClick();
		// A search with no match shows nullResultView and leaves the adapter empty.
		assertTrue(AppHost.idleUntil(() -> search.nullResultView.getVisibility() == View.VISIBLE, 5000));
		assertEquals(0, search.adapter.getCount());
	}
}
