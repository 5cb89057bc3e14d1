package com.tencent.qqmusicpadhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The host's part of a run under Robolectric, shared by the start command and the tests: the
 * stand-in server, the host flag that ActivityGroup tabs need, the main looper and screenshots.
 */
public final class AppHost {
	/** A landscape tablet of 1280x800 px. */
	public static final String SCREEN = "w1280dp-h800dp-land-mdpi";

	private static boolean warm;

	/**
	 * Starts the stand-in server (pointing the app at it) and turns off the sandbox flag. The first
	 * time, it also lays out the app's main layout once: StartupThread reads the screen size 1.6 s
	 * after start, when a device has long laid the window out, but Robolectric's first layout in a
	 * JVM (its native graphics starting) takes far longer, and the size read would stay 0.
	 */
	public static void prepare() throws IOException {
		StubServer.start();
		com.android.sdksandbox.flags.FakeFeatureFlagsImpl flags = new com.android.sdksandbox.flags.FakeFeatureFlagsImpl();
		flags.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS", flags);
		if (!warm) {
			warm = true;
			Robolectric.buildActivity(Activity.class).setup().get().setContentView(R.layout.form_home);
			idle(200);
		}
	}

	/** Launches the app's launcher activity and waits until the welcome splash has gone. */
	public static HomeActivityGroup launch() throws IOException {
		prepare();
		HomeActivityGroup home = Robolectric.buildActivity(HomeActivityGroup.class).setup().get();
		idle(2000);
		return home;
	}

	/** Runs the main looper for about ms real milliseconds, its clock moving with real time. */
	public static void idle(long ms) {
		loop(() -> false, ms);
	}

	/**
	 * Runs the main looper until the condition holds, or until three times timeoutMs has passed,
	 * which leaves room for a slow machine; returns the condition.
	 */
	public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
		return loop(condition, 3 * timeoutMs);
	}

	private static boolean loop(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) return true;
			if (System.currentTimeMillis() > end) return false;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Opens a tab (0 online, 1 MV, 2 favourites, 3 local, 5 search) by clicking the top bar. */
	public static void clickTab(int tab) {
		View bar = HomeActivityGroup.topBar.getView();
		if (tab == 5) {
			bar.findViewById(R.id.m_toppart_searchbutton).performClick();
		} else {
			GridView grid = bar.findViewById(R.id.m_toppart_gridview);
			grid.performItemClick(grid.getChildAt(tab), tab, tab);
		}
		idle(500);
	}

	/** Saves what the window shows as a PNG. */
	public static void screenshot(android.app.Activity activity, String path) throws IOException {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Puts a song on the device as the media scanner would: a media-store row for folder/file
	 * (folder relative to the storage root, e.g. "Music/A/"), and the audio at the row's path.
	 */
	public static File putSong(String folder, String file, String title, String artist, String album, byte[] audio) throws IOException {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Media.DISPLAY_NAME, file);
		values.put(MediaStore.Audio.Media.RELATIVE_PATH, folder);
		values.put(MediaStore.Audio.Media.TITLE, title);
		values.put(MediaStore.Audio.Media.ARTIST, artist);
		values.put(MediaStore.Audio.Media.ALBUM, album);
		values.put(MediaStore.Audio.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(file));
		values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
		Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		File path;
		try (Cursor row = resolver.query(uri, new String[] {MediaStore.Audio.Media.DATA}, null, null, null)) {
			row.moveToFirst();
			path = new File(row.getString(0));
		}
		path.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(audio);
		}
		return path;
	}

	/** Puts four WAV songs of two singers on the device, three in Music/Rain and one in Music/Wind. */
	public static void putSongs() throws IOException {
		putSong("Music/Rain/", "a.wav", "晨雾", "林夕雨", "晨", StubServer.tone(3, "a"));
		putSong("Music/Rain/", "b.wav", "溪水", "林夕雨", "晨", StubServer.tone(3, "b"));
		putSong("Music/Rain/", "c.wav", "山路", "高山", "山", StubServer.tone(3, "c"));
		putSong("Music/Wind/", "d.wav", "晚霞", "高山", "山", StubServer.tone(3, "d"));
	}

	/**
	 * Does the system's part for the services the app has started: creates each one, and lets
	 * bindService hand out its binder. Returns them, for a test to destroy at its end.
	 */
	public static List<Service> startServices() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		List<Service> services = new ArrayList<>();
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
			Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
			shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
			services.add(service);
		}
		return services;
	}

	/** Robolectric's MediaPlayer plays only sources it was told about: the stand-in's video files (5 s). */
	public static void playVideos() throws IOException {
		String videos = StubServer.start() + "/x/";
		ShadowMediaPlayer.setMediaInfoProvider(s -> ReflectionHelpers.<String>getField(s, "dataSource").startsWith(videos) ? new MediaInfo(5000, 100) : null);
	}
}
