/*
 * Robolectric tests that launch HomeActivityGroup through AppHost and drive it as a user would:
 * they pick the starting tab from saved preferences and network state, click top-bar tabs, log in
 * and out through the menu popup, exit with the back key, and upload statistics to StubServer.
 * UserConfig's login fields and QQMusicHD.timer are static, so they outlive a single test and are
 * reset before each test and after each one. Preferences are written before AppHost.launch(),
 * because startup reads them. The menu and login form are popup windows, which openMenu() and
 * topWindow() reach through the newest root view in WindowManagerGlobal.
 */
package com.tencent.qqmusicpadhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqmusicpad.activity.favorite.FavoriteActivity;
import com.tencent.qqmusicpad.activity.local.LocalActivity;
import com.tencent.qqmusicpad.activity.mv.MVActivity;
import com.tencent.qqmusicpad.activity.online.OnlineActivity;
import com.tencent.qqmusicpad.activity.search.SearchActivity;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The app's shell from its start: startup, the top bar's tabs, the menu's login, exit, statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityGroupTest {
	/**
	 * Set when each test instance is created, so every test uses that test's Application;
	 * broadcasts() reads this object's shadow.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void loggedOut() {
		// These fields are static and survive from test to test. Without clearing them, a login
		// from an earlier test would make each "auth != null" wait succeed at once.
		UserConfig.auth = UserConfig.qq = UserConfig.name = null;
	}

	/**
	 * Each test is one process: the process-wide statistics timer of earlier apps in this sandbox
	 * (which may have died on a run with no HomeActivityGroup) goes, and the next app gets a new one.
	 */
	@BeforeClass
	public static void newProcess() {
		QQMusicHD.timer.cancel();
		QQMusicHD.timer = new Timer();
	}

	@After
	public void processEnds() {
		// Replaces the timer after every test as well, so tasks scheduled by one launch never run
		// during the next test.
		newProcess();
	}

	@Test
	public void startsOnTheSavedTabAndLogsInWithTheStoredAccount() throws Exception {
		// The saved tab is 1, which is the same number that clickTab uses for MVActivity in
		// topBarSwitchesTabs.
		app.getSharedPreferences("pre_info", 0).edit().putInt("subactivity", 1).commit();
		// A stored account id and password hash under the preferences file named after app_name;
		// with these, the app logs in by itself, with no form.
		app.getSharedPreferences(app.getString(R.string.app_name), 0).edit().putString("DefQQ", "10001")
				.putString("DefPwdMD5", "5ebe2294ecd0e0f08eab7690d2a6ee69").commit();
		HomeActivityGroup home = AppHost.launch();
		assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof MVActivity);
		assertEquals(View.GONE, HomeActivityGroup.topBar.getView().findViewById(R.id.m_toppart_topplayer).getVisibility());
		// Login goes over HTTP to the stub server, so the test polls for up to 5000 ms; "小风" is
		// the name the stub returns for account 10001.
		assertTrue(AppHost.idleUntil(() -> UserConfig.auth != null, 5000));
		assertEquals("小风", UserConfig.name);
	}

	@Test
	public void startsOnTheLocalTabWithoutNetwork() throws Exception {
		app.getSharedPreferences("pre_info", 0).edit().putInt("subactivity", 1).commit();
		// With no active network, the same saved tab 1 is overridden, and startup lands on the
		// local tab, whose manager id is "3".
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		HomeActivityGroup home = AppHost.launch();
		assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof LocalActivity);
		assertEquals("3", home.getLocalActivityManager().getCurrentId());
	}

	@Test
	public void topBarSwitchesTabs() throws Exception {
		HomeActivityGroup home = AppHost.launch();
		// Indexed by tab number. Entry 4 is null and never clicked, because there is no screen for
		// it to check.
		Class<?>[] screens = {OnlineActivity.class, MVActivity.class, FavoriteActivity.class, LocalActivity.class, null, SearchActivity.class};
		// The loop ends on tab 0 so that going back to the first tab after the others is also
		// checked.
		for (int tab : new int[] {1, 2, 3, 5, 0}) {
			AppHost.clickTab(tab);
			assertEquals(screens[tab], home.getLocalActivityManager().getCurrentActivity().getClass());
		}
	}

	@Test
	public void menuLogsInAndOut() throws Exception {
		AppHost.launch();
		ListView menu = openMenu();
		// When logged out, item 0 is the login entry; the view argument is unused, so null is
		// passed.
		menu.performItemClick(null, 0, 0);
		// Lets the popup open, so that the newest window is the login form.
		AppHost.idle(300);
		View form = topWindow();
		((EditText) form.findViewById(R.id.m_login_account)).setText("10001");
		((EditText) form.findViewById(R.id.m_login_password)).setText("secret");
		form.findViewById(R.id.m_login_loginbutton).performClick();
		assertTrue(AppHost.idleUntil(() -> UserConfig.auth != null, 5000));
		// The login must also be announced app-wide by this broadcast action, not only stored in
		// UserConfig.
		assertTrue(broadcasts().contains("QQMusicPad.ACTION.Login"));
		menu = openMenu();
		// After login, item 0 shows "name(account)", which here is "小风(10001)".
		assertEquals("小风(10001)", ((TextView) menu.getAdapter().getView(0, null, menu).findViewById(R.id.i_menu_text)).getText());

		// The same item 0 now logs out; the logout waits for the confirm dialog's positive button.
		menu.performItemClick(null, 0, 0);
		AppHost.idle(300);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle(300);
		assertNull(UserConfig.auth);
		assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
		assertTrue(broadcasts().contains("QQMusicPad.ACTION.Logout"));
		menu = openMenu();
		assertEquals("登录", ((TextView) menu.getAdapter().getView(0, null, menu).findViewById(R.id.i_menu_title)).getText());
	}

	@Test
	public void backAsksThenFinishes() throws Exception {
		HomeActivityGroup home = AppHost.launch();
		// The exit dialog is triggered by the key-up of back, so no key-down event is sent.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗?", shadowOf(exit).getMessage());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle(300);
		assertTrue(home.isFinishing());
	}

	@Test
	public void statisticsReachTheServer() throws Exception {
		AppHost.prepare();
		// Counted after AppHost.prepare(), so the sublist below holds only the items uploaded from
		// this point on.
		int before = StubServer.statLines().size();
		HomeActivityGroup home = AppHost.launch();
		// Launching writes the statistics file; running PostStatTask directly uploads it without
		// waiting for the timer.
		File log = new File(home.getFilesDir(), "Statistics.txt");
		assertTrue(log.exists());
		new PostStatTask((QQMusicHD) app).run();
		assertTrue(StubServer.statLines().subList(before, StubServer.statLines().size()).stream().anyMatch(l -> l.contains("cmd=\"7\"")));
		// A successful upload deletes the local file.
		assertFalse(log.exists());
	}

	private static ListView openMenu() {
		// The top bar's menu button opens the menu as a popup window.
		HomeActivityGroup.topBar.getView().findViewById(R.id.m_toppart_menu).performClick();
		AppHost.idle(300);
		return topWindow().findViewById(R.id.m_menu_listview);
	}

	/** The content of the window opened last (a popup). */
	private static View topWindow() {
		String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
		return WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]);
	}

	private List<String> broadcasts() {
		// The actions of every broadcast the app has sent so far, in send order.
		return shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList());
	}
}
