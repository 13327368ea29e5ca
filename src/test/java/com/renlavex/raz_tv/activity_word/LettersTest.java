package com.renlavex.raz_tv.activity_word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity_country.CountryPassOverActivity;
import com.renlavex.raz_tv.utils.ConstantLetters;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The letters course as PlanetSelActivity opens it: the A-Z menu, a letter's strokes (the shadowed
 * VideoView only moves on seekTo), its word game to the result screen. The screens' worker threads
 * sleep in real time; the main looper's clock is moved on by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class LettersTest {

	ActivityController<? extends Activity> controller;

	/** every sound plays for half a second */
	@Before
	public void sounds() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/** Destroying the screen stops its polling threads. */
	@After
	public void destroy() {
		if (controller != null && !controller.get().isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	static File pack() {
		return new File(ConstantLetters.path_letters + "letters_a.mp4");
	}

	<T extends Activity> T start(Class<T> screen, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		controller = c;
		return c.get();
	}

	/** Runs the main looper (moving its clock on) and lets the worker threads run, until done. */
	static void until(BooleanSupplier done, long maxMs) throws Exception {
		long end = System.nanoTime() / 1000000 + maxMs;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.nanoTime() / 1000000 < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	static boolean shown(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	@Test
	public void pickingALetterOpensItsStrokes() {
		pack().getParentFile().mkdirs();
		try {
			pack().createNewFile();
			LettersActivity menu = start(LettersActivity.class, new Intent());
			menu.findViewById(R.id.letterBtn3).performClick();
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals(LettersStrokesActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(2, next.getIntExtra("index", -1));
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		} finally {
			pack().delete();
		}
	}

	@Test
	public void aMissingPackIsOfferedForDownloadInstead() {
		pack().delete();
		LettersActivity menu = start(LettersActivity.class, new Intent());
		menu.findViewById(R.id.letterBtn5).performClick();
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void withoutWifiOrEthernetTheDownloadIsOnlyRefused() {
		pack().delete();
		LettersActivity menu = start(LettersActivity.class, new Intent());
		((WifiManager) menu.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		menu.findViewById(R.id.letterBtn5).performClick();
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowToast.showedToast("请在WIFI环境下进行下载"));
	}

	@Test
	public void theStrokesWaitForNextThreeTimesThenOpenTheGame() throws Exception {
		final LettersStrokesActivity strokes = start(LettersStrokesActivity.class,
				new Intent().putExtra("index", 1));
		final VideoView video = (VideoView) strokes.findViewById(R.id.my_video_view_letters3);
		final View next = strokes.findViewById(R.id.button_next);
		int presses = 0;
		long end = System.currentTimeMillis() + 20000;
		// the last stroke opens the game and closes the screen from the polling thread
		while (!strokes.isFinishing()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			video.seekTo(1 << 30);
			shadowOf(Looper.getMainLooper()).idle();
			if (shown(next)) {
				next.performClick();
				presses++;
				assertFalse(shown(next));
			}
			Thread.sleep(5);
		}
		assertEquals(3, presses);
		Intent game = shadowOf(strokes).getNextStartedActivity();
		assertEquals(LettersGameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(1, game.getIntExtra("index", -1));
	}

	/** The screen's threads that poll the video for a stroke's end. */
	static int strokePollers() {
		int pollers = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement frame : stack)
				if (frame.getClassName().equals(LettersStrokesActivity.class.getName())
						&& frame.getMethodName().equals("setCirclePlay")) {
					pollers++;
					break;
				}
		return pollers;
	}

	@Test
	public void leavingAndComingBackLeavesOnePollerOnTheStroke() throws Exception {
		start(LettersStrokesActivity.class, new Intent().putExtra("index", 1));
		sleep(100);
		assertEquals(1, strokePollers());
		controller.pause().stop();
		sleep(100);
		controller.restart().start().resume();
		sleep(100);
		assertEquals(1, strokePollers());
	}

	@Test
	public void theSixStagesThenTheTwelveLettersReachTheResultScreen() throws Exception {
		final LettersGameActivity game = start(LettersGameActivity.class, new Intent().putExtra("index", 0));
		final View effects = game.findViewById(R.id.letters_effect_btn);
		final View letterPanel = game.findViewById(R.id.letters_category_letter_layout);
		Thread.sleep(300);
		// a, a vowel: its hint animation runs first, then the effects button waits
		until(() -> shown(effects) && effects.getBackground() instanceof android.graphics.drawable.AnimationDrawable, 5000);
		for (int stage = 0; stage < 6; stage++) {
			until(() -> shown(effects), 10000);
			Thread.sleep(1010); // clicks within a second of the last are ignored
			effects.performClick();
			assertFalse(shown(effects));
		}
		until(() -> shown(letterPanel), 10000);
		assertFalse(shown(game.findViewById(R.id.letters_category_word_layout)));

		int[] ids = { R.id.letters_letter_btn1, R.id.letters_letter_btn2, R.id.letters_letter_btn3,
				R.id.letters_letter_btn4, R.id.letters_letter_btn5, R.id.letters_letter_btn6,
				R.id.letters_letter_btn7, R.id.letters_letter_btn8, R.id.letters_letter_btn9,
				R.id.letters_letter_btn10, R.id.letters_letter_btn11, R.id.letters_letter_btn12 };
		for (int id : ids) {
			// a letter counts once its sound may play: its picture turns to the shadow
			final View letter = game.findViewById(id);
			final Drawable before = letter.getBackground();
			until(() -> {
				sleep(1100);
				letter.performClick();
				return letter.getBackground() != before;
			}, 5000);
		}
		until(() -> shadowOf(game).peekNextStartedActivity() != null, 5000);
		Intent result = shadowOf(game).getNextStartedActivity();
		assertEquals(CountryPassOverActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(50, result.getIntExtra("coin", 0));
		assertFalse(result.getBooleanExtra("isNeedSaveLevel", true));
		assertEquals(-1, result.getIntExtra("countryIndex", 0));
		assertTrue(game.isFinishing());
	}

	@Test
	public void theEffectsButtonPressedBeforeItsAnimationIsLoadedGoesOn() throws Exception {
		final LettersGameActivity game = start(LettersGameActivity.class, new Intent().putExtra("index", 1));
		final View effects = game.findViewById(R.id.letters_effect_btn);
		Thread.sleep(300);
		until(() -> effects.getBackground() instanceof android.graphics.drawable.AnimationDrawable, 5000);
		// the first picture's animation still loading when the button is pressed, loaded after
		Object loaded = ReflectionHelpers.getField(game, "stageOneAnimation");
		ReflectionHelpers.setField(game, "stageOneAnimation", null);
		effects.performClick();
		ReflectionHelpers.setField(game, "stageOneAnimation", loaded);
		until(() -> game.stage == 1, 5000);
	}
}
