package com.renlavex.raz_tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;
import android.widget.VideoView;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.WellcomeActivity;

import example.service.OauthServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app on a phone of 360 by 740 dp, walked by touch from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreensTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	OauthServer server;
	Application app;
	Thread.UncaughtExceptionHandler crashHandler;
	List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

	@Before
	public void startServer() throws Exception {
		server = new OauthServer(folder.getRoot());
		server.start();
		app = RuntimeEnvironment.getApplication();
		crashHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@After
	public void stopServer() {
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		for (ActivityController<? extends Activity> screen : screens)
			screen.pause().stop().destroy();
		server.stop();
	}

	/**
	 * Each menu button, and one control on the screen it opens, is touched at its centre; every
	 * control on each screen and dialog on the way has a size, lies on the screen and is the view
	 * that a touch at its centre reaches; logged in, so is the baby profile that the login button opens.
	 */
	@Test
	public void eachControlWithinTwoTouchesOfTheMenuHasASizeLiesOnTheScreenAndTakesItsTouch() throws Exception {
		Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		assertEquals(WellcomeActivity.class, splash.getClass());
		StartTest.await(() -> splash.isFinishing());
		Activity intro = open(shadowOf(splash).getNextStartedActivity());
		VideoView video = intro.findViewById(R.id.welcome_video);
		StartTest.await(() -> shadowOf(video).getOnCompletionListener() != null);
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		Activity menu = open(shadowOf(intro).getNextStartedActivity());
		assertEquals(PlanetSelActivity.class, menu.getClass());
		checkControls(menu.getWindow().getDecorView());

		// each menu button, and the control followed on the screen it opens (0: none, -1: the first list cell)
		int[][] walk = { { R.id.wearId, 0 }, { R.id.wordsId, R.id.letterBtn1 }, { R.id.mofaId, R.id.playButton },
				{ R.id.islandId, R.id.sel_island1 }, { R.id.countryId, -1 }, { R.id.ebookId, R.id.first_level_button },
				{ R.id.bbLoginId, R.id.mib_get_code } };
		for (int[] way : walk) {
			Activity screen = open(touch(menu, menu.findViewById(way[0])));
			checkControls(screen.getWindow().getDecorView());
			if (way[1] == 0)
				continue;
			View control = way[1] > 0 ? screen.findViewById(way[1])
					: ((AdapterView<?>) screen.findViewById(R.id.country_grid_view)).getChildAt(0);
			Dialog before = ShadowDialog.getLatestDialog();
			Toast toast = ShadowToast.getLatestToast();
			Intent next = touch(screen, control);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue("a touch opens a screen, a dialog or a message",
					next != null || dialog != before || ShadowToast.getLatestToast() != toast);
			if (next != null)
				checkControls(open(next).getWindow().getDecorView());
			else if (dialog != before && dialog != null && dialog.isShowing())
				checkControls(dialog.getWindow().getDecorView());
		}

		// logged in, the menu's login button opens the baby profile
		StartTest.logIn(app, server);
		Activity loggedIn = open(new Intent(app, PlanetSelActivity.class));
		checkControls(open(touch(loggedIn, loggedIn.findViewById(R.id.bbLoginId))).getWindow().getDecorView());
	}

	Activity open(Intent intent) throws Exception {
		assertNotNull(intent);
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		screens.add(screen);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return screen.get();
	}

	/** A finger down and up at the control's centre; returns the screen that the touch starts, if any. */
	static Intent touch(Activity screen, View control) {
		Rect bounds = bounds(control);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			control.getRootView().dispatchTouchEvent(
					MotionEvent.obtain(now, now, action, bounds.exactCenterX(), bounds.exactCenterY(), 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return shadowOf(screen).getNextStartedActivity();
	}

	static void checkControls(View view) {
		if (!view.isShown())
			return;
		if (view.isClickable() && view.getId() != View.NO_ID) {
			View root = view.getRootView();
			String name = view.getResources().getResourceEntryName(view.getId());
			Rect bounds = bounds(view);
			assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
			assertTrue(name + " is off the screen " + bounds, bounds.left >= 0 && bounds.top >= 0
					&& bounds.right <= root.getWidth() && bounds.bottom <= root.getHeight());
			assertSame(name + " is not reached by a touch", view, touched(root, bounds.centerX(), bounds.centerY()));
		}
		if (view instanceof ViewGroup && !(view instanceof AdapterView))
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				checkControls(((ViewGroup) view).getChildAt(i));
	}

	/** The view that takes a touch at x, y: the topmost clickable one, as a window hands the touch down. */
	static View touched(View view, int x, int y) {
		if (view instanceof ViewGroup)
			for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
				View child = ((ViewGroup) view).getChildAt(i);
				if (child.getVisibility() == View.VISIBLE && bounds(child).contains(x, y)) {
					View taker = touched(child, x, y);
					if (taker != null)
						return taker;
				}
			}
		return view.isClickable() ? view : null;
	}

	static Rect bounds(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
	}
}
