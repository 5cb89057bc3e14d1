package com.tencent.qqmusicpadhd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): puts a few songs on the device, launches the app under
 * Robolectric against the stand-in server, creates the services it starts, opens the tab given
 * by -Dtab (if any) through the top bar, and saves a screenshot to target/screens/. Surefire's
 * normal run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		AppHost.putSongs();
		HomeActivityGroup home = AppHost.launch();
		AppHost.startServices();
		AppHost.playVideos();
		int tab = Integer.getInteger("tab", -1);
		if (tab >= 0) {
			AppHost.clickTab(tab);
		}
		AppHost.idle(Long.getLong("wait", 3000L));
		AppHost.screenshot(home, "target/screens/" + (tab < 0 ? "start" : "tab" + tab) + ".png");
	}
}
