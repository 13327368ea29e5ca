package com.renlavex.raz_tv.activity_country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.renlavex.raz_tv.config.Animations;
import com.renlavex.raz_tv.dialog.CountryTables;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonSharePreferences;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Asia games as the game-choice screen opens them (CountryTables row), played through their
 * segment tables with the child's answers to the result screen, which saves the game's progress
 * bit and the coins. The shadowed VideoView only moves on seekTo: the test jumps each segment to
 * its end and runs the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class AsiaGamesTest {

	private ActivityController<? extends Activity> controller;
	private Activity game;

	/** The games' looping background music (sdcard mp3s): a clip long enough not to loop in a test. */
	@Before
	public void music() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	/** Destroying the screens stops their polling threads. */
	@After
	public void destroy() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/** Opened as CountryGameSelActivity.openLevel opens it: the class from the Asia row (type 2). */
	private Activity open(int country, int gameIndex) {
		Class<?> level = CountryTables.getLevelActivity(2, country, gameIndex);
		controller = Robolectric.buildActivity(level.asSubclass(Activity.class),
				new Intent(RuntimeEnvironment.getApplication(), level)).setup();
		game = controller.get();
		return game;
	}

	/** Plays until the step returns true, the screen finishes, or the time runs out. */
	private void play(VideoView video, long maxMs, Callable<Boolean> step) throws Exception {
		long end = System.nanoTime() + maxMs * 1000000L;
		while (!game.isFinishing() && System.nanoTime() < end) {
			video.seekTo(1 << 30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (step.call()) {
				return;
			}
			Thread.sleep(20);
		}
	}

	/** The result screen the game opened: its extras, then the progress bit and coins it saves. */
	private void assertResult(int level, int slot) {
		Intent next = shadowOf(game).getNextStartedActivity();
		assertNotNull("the game did not reach the result screen", next);
		assertEquals(CountryPassOverActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(level, next.getIntExtra("level", 0));
		assertEquals(slot, next.getIntExtra("countryIndex", -1));
		Context ctx = RuntimeEnvironment.getApplication();
		int coins = CommonSharePreferences.getMyJinbi(ctx);
		ActivityController<CountryPassOverActivity> result = Robolectric.buildActivity(CountryPassOverActivity.class,
				next).setup();
		assertEquals('0' | level, new CacheSp().spGetCountryLevel(ctx).charAt(slot));
		assertEquals(coins + 20, CommonSharePreferences.getMyJinbi(ctx));
		result.pause().stop().destroy();
	}

	private static boolean shown(View v) {
		return v != null && v.getVisibility() == View.VISIBLE;
	}

	/** Thailand review (existing game 2_2): 24 right answers out of nine buttons. */
	@Test
	public void thailandReviewPlaysToTheResultScreen() throws Exception {
		final LevelAsia2_2Activity level = (LevelAsia2_2Activity) open(1, 2);
		play(level.videoView, 120000, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View[] buttons = ReflectionHelpers.getField(level, "answerButtons");
				int correct = ReflectionHelpers.getField(level, "correctIndex");
				if (level.answerLocked) {
					return false;
				}
				for (int i = 0; i < buttons.length; i++) {
					if (shown(buttons[i]) && Animations.isCorrectAnswer(2, correct, i)) {
						buttons[i].performClick();
						break;
					}
				}
				return false;
			}
		});
		assertTrue(level.isFinishing());
		assertEquals(24, level.correctCount);
		assertResult(4, 13);
	}

	/** Japan rimes (new game 5_2): three rounds, a wrong card first, then the right one. */
	@Test
	public void japanRimesPlaysToTheResultScreen() throws Exception {
		final LevelAsia5_2Activity level = (LevelAsia5_2Activity) open(4, 2);
		// A pause and resume in row 0 retires its poller: at the row's end the clip goes on one row, not two.
		controller.pause().resume();
		level.videoView.seekTo(1 << 30);
		Thread.sleep(1000);
		assertEquals(1, level.segmentIndex);
		final int[] wrongTried = { 0 };
		play(level.videoView, 60000, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View[] cards = ReflectionHelpers.getField(level, "cardButtons");
				int[] cardRimes = ReflectionHelpers.getField(level, "cardRimes");
				int[] order = ReflectionHelpers.getField(level, "rimeOrder");
				if (!shown(cards[0]) || level.roundIndex >= 3) {
					return false;
				}
				int round = level.roundIndex;
				for (int i = 0; i < cards.length; i++) {
					boolean right = cardRimes[i] == order[round];
					if (right == (wrongTried[0] > round)) {
						if (!right) {
							wrongTried[0]++;
						}
						cards[i].performClick();
						// a wrong card keeps the round; the right one moves on
						assertEquals(right ? round + 1 : round, level.roundIndex);
						break;
					}
				}
				return false;
			}
		});
		assertEquals(3, wrongTried[0]);
		assertResult(4, 16);
	}
}
