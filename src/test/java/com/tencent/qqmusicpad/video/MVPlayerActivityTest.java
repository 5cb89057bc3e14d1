package com.tencent.qqmusicpad.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.tencent.component.ExVideoView;
import com.tencent.qqmusicpad.adapter.MvListItem;
import com.tencent.qqmusicpad.activity.mv.MVActivity;
import com.tencent.qqmusicpad.music.MusicService;
import com.tencent.qqmusicpadhd.AppHost;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The MV player, opened from the MV tab, against the stand-in server (v0001 追风, v0002 远方的信, v0003 风的方向, ...). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class MVPlayerActivityTest {
	private ActivityController<MVPlayerActivity> screen;
	private MVPlayerActivity player;
	private ExVideoView view;

	/** Clicking a video opens the player at it, which resolves the stream URL from the stand-in and plays. */
	@Test
	public void clickOpensPlayerThatPlays() throws Exception {
		open(2);
		assertEquals("风的方向", title());
		assertTrue(uri().startsWith(System.getProperty("musichd.server") + "/x/v0003.mp4?"));
	}

	/** The next button plays the next video of the list and shows its title. */
	@Test
	public void nextPlaysNextVideo() throws Exception {
		open(0);
		player.controller.nextButton.performClick();
		assertTrue(AppHost.idleUntil(() -> view.isPlaying() && uri().contains("/x/v0002.mp4?"), 10000));
		assertEquals("远方的信", title());
	}

	/** When the looked-up stream fails and keeps failing, the player falls back to the direct file URL. */
	@Test
	public void streamErrorFallsBackToFile() throws Exception {
		open(0);
		ShadowMediaPlayer.addException(DataSource.toDataSource(uri()), new IOException("stream gone"));
		shadowOf((MediaPlayer) ReflectionHelpers.getField(view, "mediaPlayer")).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
		assertTrue(AppHost.idleUntil(() -> view.isPlaying() && uri().equals(System.getProperty("musichd.server") + "/x/v0001.mp4"), 10000));
		assertEquals("播放出现异常，切换至新服务器", ShadowToast.getTextOfLatestToast());
	}

	/** A video the lookup gives no stream URL for is also played from the direct file URL. */
	@Test
	public void aLookupWithoutAStreamFallsBackToFile() throws Exception {
		AppHost.prepare();
		AppHost.playVideos();
		ArrayList<MvListItem> videos = new ArrayList<>(List.of(new MvListItem("旧歌", "林晓风", "", "v0999")));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MVPlayerActivity.class).putExtra("DefPlayerVideoItem", videos);
		player = Robolectric.buildActivity(MVPlayerActivity.class, intent).setup().get();
		view = player.findViewById(R.id.f_mvplayer_videoview);
		assertTrue(AppHost.idleUntil(() -> uri().equals(System.getProperty("musichd.server") + "/x/v0999.mp4"), 10000));
	}

	/** The controls hide 5 s after the player opens, both bars animating out; a touch shows them again. */
	@Test
	@Config(shadows = FrameworkViewAnimator.class)
	public void controlsHideAndShowOnTouch() throws Exception {
		open(0);
		assertTrue(AppHost.idleUntil(() -> player.controllerBar.getVisibility() == View.INVISIBLE, 10000));
		assertEquals(View.INVISIBLE, player.topBarFlipper.getVisibility());
		List<Animation> out = shadowOf(player.controllerBar.getChildAt(0)).getAnimations();
		assertEquals(1, out.size());
		assertEquals(out, shadowOf(player.topBarFlipper.getChildAt(0)).getAnimations());
		player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 600, 400, 0));
		assertEquals(View.VISIBLE, player.controllerBar.getVisibility());
		assertEquals(View.VISIBLE, player.topBarFlipper.getVisibility());
	}

	/** Closing the player ends its progress poll, whose timer thread kept the screen. */
	@Test
	public void closingThePlayerEndsItsProgressPoll() throws Exception {
		open(0);
		Timer poll = ReflectionHelpers.getField(player.controller.player, "timer");
		screen.pause().stop().destroy();
		assertThrows(IllegalStateException.class, () -> poll.schedule(new TimerTask() {
			public void run() {
			}
		}, 0));
	}

	/**
	 * Clicks the video at index in the MV tab, creates the player the app starts, gives it its
	 * surface (as a device does) and waits until it plays.
	 */
	private void open(int index) throws IOException {
		HomeActivityGroup home = AppHost.launch();
		AppHost.playVideos();
		Robolectric.buildService(MusicService.class).create(); // the app starts it; Robolectric only records that
		AppHost.clickTab(1);
		GridView grid = ((MVActivity) home.getLocalActivityManager().getActivity("1")).getGridView();
		AppHost.idleUntil(() -> grid.getChildCount() > index, 20000);
		grid.performItemClick(grid.getChildAt(index), index, index);
		Application app = RuntimeEnvironment.getApplication();
		AppHost.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
		screen = Robolectric.buildActivity(MVPlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		player = screen.get();
		view = player.findViewById(R.id.f_mvplayer_videoview);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		assertTrue(AppHost.idleUntil(() -> view.isPlaying(), 10000));
	}

	private String title() {
		return ((TextView) player.findViewById(R.id.topbar_i_mv_title)).getText().toString();
	}

	/** The framework's ViewAnimator: Robolectric's shadow switches the child without its animation. */
	@Implements(ViewAnimator.class)
	public static class FrameworkViewAnimator extends ShadowViewGroup {
	}

	private String uri() {
		return String.valueOf(ReflectionHelpers.<Object>getField(view, "uri"));
	}
}
