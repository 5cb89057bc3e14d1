/*
 * Drives the favourites tab of the home screen under Robolectric: it opens the login popup,
 * submits accounts the test server answers for, and then checks the playlist grid, the song list,
 * stored prefs and the top bar. Each test starts logged out because openTab clears UserConfig's
 * auth and qq before launching. Logging in goes through openForm and submit, and awaitLists waits
 * for song rows and the end of loading. Logging out and the top-bar login both go through
 * openMenu's list. grid and songs turn the two adapters into title lists for comparison.
 */
package com.tencent.qqmusicpad.activity.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.component.ComponentHelper;
import com.tencent.qqmusicpad.feed.LoginManager;
import com.tencent.qqmusicpad.music.MusicPlayerActivity;
import com.tencent.qqmusicpad.music.MusicService;
import com.tencent.qqmusicpadhd.AppHost;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.R;
import com.tencent.qqmusicpadhd.SongInfo;
import com.tencent.qqmusicpadhd.UserConfig;
import com.tencent.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The favourites tab (tab 2) and its login form, against the stand-in server's accounts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class FavoriteActivityTest {
	private HomeActivityGroup home;
	private FavoriteActivity fav;

	@Before
	public void openTab() throws Exception {
		// These fields are static, so a login from an earlier test would carry over unless they
		// are cleared.
		UserConfig.auth = null;
		UserConfig.qq = null;
		home = AppHost.launch();
		AppHost.clickTab(2);
		// The tab's activity is looked up by its id in the group's local activity manager.
		fav = (FavoriteActivity) home.getLocalActivityManager().getActivity("2");
	}

	@Test
	public void loginWrongThenRightShowsTheAccountsPlaylists() {
		assertPrompt();
		View form = openForm();
		// Empty fields are refused at once with a toast, so no wait is needed there. A wrong
		// password needs the server's reply, so that toast is polled for up to 5000 ms.
		submit(form, "", "", null);
		assertEquals("QQ帐号/密码不能为空", ShadowToast.getTextOfLatestToast());
		submit(form, "10001", "wrong", null);
		assertTrue(AppHost.idleUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// A failed login must leave the playlist layout hidden.
		assertEquals(View.INVISIBLE, fav.mainLayout.getVisibility());

		// Account 10001 with the right password has three playlists, and the song list shows the
		// first one's four songs.
		submit(form, "10001", "secret", null);
		awaitLists();
		assertFalse(fav.loginPrompt.popup.isShowing());
		assertEquals(View.VISIBLE, fav.mainLayout.getVisibility());
		assertEquals(List.of("我喜欢", "开车听", "空列表"), grid());
		assertEquals(List.of("追风", "Northern Lights", "晴天日记", "夜航"), songs());
		assertEquals("小风", UserConfig.name);
		// The account and the digest text are both stored as prefs, and the same digest string is
		// passed to LoginManager.login in the last test.
		assertEquals("10001", PrefsUtil.getPref(home, "DefQQ"));
		assertEquals("5ebe2294ecd0e0f08eab7690d2a6ee69", PrefsUtil.getPref(home, "DefPwdMD5"));
		// After login, the top bar's menu button carries a drawable 64 px wide.
		ImageView avatar = HomeActivityGroup.topBar.getView().findViewById(R.id.m_toppart_menu);
		assertEquals(64, avatar.getDrawable().getIntrinsicWidth());
		assertFalse(ComponentHelper.isLoadingShown());
	}

	@Test
	public void captchaRound() {
		View form = openForm();
		// Account 10002 needs a verification code. The first submit must show the code row, a
		// toast and an image, and the second submit, which carries the code, logs in.
		submit(form, "10002", "guard", null);
		View verify = form.findViewById(R.id.m_login_verify);
		assertTrue(AppHost.idleUntil(() -> verify.getVisibility() == View.VISIBLE, 5000));
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		assertNotNull(((ImageView) form.findViewById(R.id.m_login_verify_image)).getDrawable());
		submit(form, "10002", "guard", "4711");
		awaitLists();
		assertEquals(List.of("我喜欢"), grid());
		assertEquals(List.of("雨季", "窗外", "街角"), songs());
	}

	@Test
	public void pickingAPlaylistShowsItsSongs() {
		logIn();
		// performItemClick with a null view only needs a position and an id. Item 1's songs arrive
		// later, so the test waits for one of their titles.
		fav.favoriteGrid.performItemClick(null, 1, 1);
		assertTrue(AppHost.idleUntil(() -> songs().contains("City Pulse"), 5000));
		assertEquals(List.of("City Pulse", "Highway Song", "Morning Call", "海港"), songs());
		// The third playlist is empty, so there is no row to wait for, and the test idles 100 ms
		// instead.
		fav.favoriteGrid.performItemClick(null, 2, 2);
		AppHost.idle(100);
		assertEquals(List.of(), songs());
	}

	@Test
	public void aRowPlaysFromThatRow() {
		logIn();
		// Clicking row 2 must queue all four songs, set the current index to the clicked song and
		// start MusicPlayerActivity.
		fav.playlistView.performItemClick(null, 2, 2);
		AppHost.idle(200);
		assertEquals(4, MusicService.playlist.size());
		assertEquals("晴天日记", ((SongInfo) MusicService.playlist.get(MusicService.currentIndex)).name);
		assertEquals(MusicPlayerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logoutReturnsToThePromptAndAMenuLoginLeavesIt() {
		logIn();
		logOut();
		assertPrompt();
		// After logout the grid must hold no playlists.
		assertEquals(0, fav.gridAdapter.getCount());

		// an account without favourites, logged in from the top bar's menu
		openMenu().performItemClick(null, 0, 0);
		// The login window lives in the top bar's private menuPopup and is reached by reflection.
		// When logged out, menu item 0 opens it, while when logged in the same item leads to the
		// logout dialog.
		PopupWindow loginWindow = ReflectionHelpers.getField(ReflectionHelpers.getField(HomeActivityGroup.topBar, "menuPopup"), "loginWindow");
		submit(loginWindow.getContentView(), "10003", "music", null);
		// Account 10003 has no playlists, so awaitLists, which waits for song rows, could not
		// pass. The test waits instead for the prompt to be detached and for loading to end.
		assertTrue(AppHost.idleUntil(() -> fav.loginView.getParent() == null && !ComponentHelper.isLoadingShown(), 5000));
		assertEquals(View.VISIBLE, fav.mainLayout.getVisibility());
		assertEquals(0, fav.gridAdapter.getCount());
	}

	@Test
	public void aReopenedTabAndTheStartsAutoLoginFollowLoginAndLogout() {
		AppHost.clickTab(3);
		AppHost.clickTab(2); // the first screen goes, its prompt still up
		// fav must point at the rebuilt activity before the login, or the checks would read the
		// old screen.
		fav = (FavoriteActivity) home.getLocalActivityManager().getActivity("2");
		logIn();
		logOut();
		assertPrompt();
		// the login with the stored account that StartupHandler makes at the start
		((LoginManager) ReflectionHelpers.getField(home, "loginManager")).login("10001", "5ebe2294ecd0e0f08eab7690d2a6ee69", null, true);
		// The login with the stored account must refill the rebuilt tab's lists even though it did
		// not come from the tab's own form.
		awaitLists();
		assertEquals(View.VISIBLE, fav.mainLayout.getVisibility());
	}

	private void assertPrompt() {
		// The prompt counts as shown when loginView sits in the container and the playlist layout
		// is invisible.
		assertEquals(fav.container, fav.loginView.getParent());
		assertEquals(View.INVISIBLE, fav.mainLayout.getVisibility());
	}

	private View openForm() {
		// Opening the form must show the popup, whose content view holds the fields that submit
		// fills.
		fav.loginView.findViewById(R.id.button_go_login).performClick();
		assertTrue(fav.loginPrompt.popup.isShowing());
		return fav.loginPrompt.popup.getContentView();
	}

	private void logIn() {
		submit(openForm(), "10001", "secret", null);
		awaitLists();
	}

	private static void submit(View form, String qq, String password, String code) {
		((EditText) form.findViewById(R.id.m_login_account)).setText(qq);
		((EditText) form.findViewById(R.id.m_login_password)).setText(password);
		// The code field is set only in a captcha round, so other submits leave it as it was.
		if (code != null) ((EditText) form.findViewById(R.id.m_login_verify_code)).setText(code);
		form.findViewById(R.id.m_login_loginbutton).performClick();
	}

	private static void logOut() {
		openMenu().performItemClick(null, 0, 0);
		// The positive button confirms the logout dialog, and 200 ms of idling follows before the
		// caller checks the prompt.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(200);
	}

	private void awaitLists() {
		// Waits up to 8000 ms for song rows to appear and the loading indicator to close. This can
		// only pass for accounts whose shown playlist has songs.
		assertTrue(AppHost.idleUntil(() -> fav.playlistAdapter.getCount() > 0 && !ComponentHelper.isLoadingShown(), 8000));
	}

	private static ListView openMenu() {
		HomeActivityGroup.topBar.getView().findViewById(R.id.m_toppart_menu).performClick();
		// menuPopup is private to the top bar, so it is read by reflection.
		PopupWindow popup = ReflectionHelpers.getField(HomeActivityGroup.topBar, "menuPopup");
		return popup.getContentView().findViewById(R.id.m_menu_listview);
	}

	private List<String> grid() {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < fav.gridAdapter.getCount(); i++) out.add(fav.gridAdapter.getItem(i).title);
		return out;
	}

	private List<String> songs() {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < fav.playlistAdapter.getCount(); i++) {
			// The playlist adapter's items are row views, so each title is read from the row's
			// title TextView.
			out.add(((TextView) ((View) fav.playlistAdapter.getItem(i)).findViewById(R.id.search_music_list_title)).getText().toString());
		}
		return out;
	}
}
