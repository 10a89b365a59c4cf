/*
 * Robolectric tests of behaviour shared by the screens. The splash hides its title and, after
 * SPLASH_DISPLAY_LENGTH milliseconds of looper time, finishes and opens RegisterGCM or
 * MainActivity depending on the stored gcm_estado flag. OtherActivity has an empty options menu.
 * Each screen listed here puts a SlidingMenu holding one view in front of its own layout inside
 * the content frame.
 */
package com.zenvitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;

import com.lanrozo.app.MainActivity;
import com.lanrozo.app.OtherActivity;
import com.lanrozo.app.RegisterGCM;
import com.lanrozo.app.SplashActivity;
import com.slidingmenu.lib.SlidingMenu;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class BasicActivityTest {

	private static Intent splashThen(boolean gcmEstado) {
		RuntimeEnvironment.getApplication().getSharedPreferences("myapp", 0).edit().putBoolean("gcm_estado", gcmEstado).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(splash.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// Running the looper 100 ms short of the display length must start nothing; the last 100
		// ms then fires the delayed start. If the length were 3000, the first 2900 ms would pass
		// silently and the switch would happen at 3000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_DISPLAY_LENGTH - 100));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void splashOpensRegisterFirstThenMain() {
		assertEquals(RegisterGCM.class.getName(), splashThen(false).getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), splashThen(true).getComponent().getClassName());
	}

	@Test
	public void otherScreenHasNoRefreshItem() {
		OtherActivity other = Robolectric.buildActivity(OtherActivity.class).setup().get();
		Menu menu = new RoboMenu(other);
		other.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		// No items at all, so OtherActivity offers no refresh entry.
		assertEquals(0, menu.size());
	}

	// The splash hides its title bar, so it has no action bar for configMenu to set
	@Test
	public void everyScreenHasTheLeftMenuBehindItsContent() {
		for (Class<? extends BasicActivity> screen : List.of(SplashActivity.class, RegisterGCM.class, MainActivity.class, OtherActivity.class)) {
			BasicActivity activity = Robolectric.buildActivity(screen).setup().get();
			ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
			// Two children: the SlidingMenu at index 0 and the screen's own layout after it. The
			// menu holds exactly the one layout inflated into it.
			assertEquals(2, content.getChildCount());
			assertEquals(1, ((SlidingMenu) content.getChildAt(0)).getChildCount());
			// configMenu(true) reports true for every listed screen except the splash.
			assertEquals(screen != SplashActivity.class, activity.configMenu(true));
		}
	}
}
