package com.renlavex.raz_tv.activity_country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonSharePreferences;

import example.service.OauthServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * An Africa game and an America game played as CountryGameSelActivity opens them: each clip
 * segment runs to its end (the shadowed VideoView only moves on seekTo), the main looper runs,
 * and the child presses what the game shows, until the game opens CountryPassOverActivity, which
 * saves the game's progress bit and the coins.
 */
@RunWith(RobolectricTestRunner.class)
public class AfricaAmericaPlayTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	OauthServer server;
	ActivityController<? extends Activity> controller;
	ActivityController<CountryPassOverActivity> passOver;
	Activity game;

	@Before
	public void startServer() throws Exception {
		// The first game of a country fetches the next country's pack from the server stand-in.
		server = new OauthServer(folder.getRoot());
		server.start();
		// Background music and sounds come from the sdcard packs; any file plays as a short clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Destroying the screens stops their polling threads. */
	@After
	public void stop() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		if (passOver != null) {
			passOver.pause().stop().destroy();
		}
		server.stop();
	}

	Activity start(Class<? extends Activity> type) {
		controller = Robolectric.buildActivity(type, new Intent()).setup();
		game = controller.get();
		return game;
	}

	static boolean shown(View v) {
		return v.getVisibility() == View.VISIBLE && (!(v.getParent() instanceof View) || shown((View) v.getParent()));
	}

	/** Plays until the game starts the result screen (or the time runs out); the step answers what is shown. */
	void play(VideoView video, long maxMs, Callable<Boolean> step) throws Exception {
		long end = System.currentTimeMillis() + maxMs;
		while (!game.isFinishing() && System.currentTimeMillis() < end) {
			video.seekTo(1 << 30);
			shadowOf(Looper.getMainLooper()).idle();
			step.call();
			Thread.sleep(5);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the result screen as the game asked for it; returns the intent. */
	Intent openResult(int level, int countryIndex) {
		Intent next = shadowOf(game).getNextStartedActivity();
		assertNotNull("the game never reached its result screen", next);
		assertEquals(CountryPassOverActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(level, next.getIntExtra("level", 0));
		assertEquals(countryIndex, next.getIntExtra("countryIndex", -1));
		passOver = Robolectric.buildActivity(CountryPassOverActivity.class, next).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return next;
	}

	/** Egypt..Mauritius game 0 of Mauritius: seven continue presses, then the four answers, each with its continue press. */
	@Test
	public void africaMauritiusGamePlayedToResult() throws Exception {
		Activity a = start(LevelAfrica5_0Activity.class);
		int coins = CommonSharePreferences.getMyJinbi(a);
		final VideoView video = a.findViewById(R.id.videoView1);
		final View next = a.findViewById(R.id.next_button);
		final View[] answers = { a.findViewById(R.id.btn_answer_1), a.findViewById(R.id.btn_answer_2),
				a.findViewById(R.id.btn_answer_3), a.findViewById(R.id.btn_answer_4) };
		final int[] answered = { 0 };
		play(video, 20000, () -> {
			if (shown(next)) {
				next.performClick();
			} else {
				for (View b : answers) {
					if (shown(b)) {
						// The level may not end before all four answers are heard.
						assertFalse(game.isFinishing());
						b.performClick();
						answered[0]++;
						break;
					}
				}
			}
			return false;
		});
		assertTrue(game.isFinishing());
		assertEquals(4, answered[0]);
		openResult(1, 10);
		// Slot 10 (continent 1 * 6 + country 4) gets the bit of game 0; the coins go up by 20.
		assertEquals('1', new CacheSp().spGetCountryLevel(a).charAt(10));
		assertEquals(coins + 20, CommonSharePreferences.getMyJinbi(a));
		assertTrue(CommonSharePreferences.getOneCountryGuankaLevel(a, 10, 0));
	}

	/** USA game 0: five presses on the hand, then the four cards, each clip with one more hand. */
	@Test
	public void americaUsaGamePlayedToResult() throws Exception {
		Activity a = start(LevelAmerica3_0Activity.class);
		int coins = CommonSharePreferences.getMyJinbi(a);
		final VideoView video = a.findViewById(R.id.videoView);
		final View hand = a.findViewById(R.id.hand_leveltwo);
		final View[] cards = { a.findViewById(R.id.card0), a.findViewById(R.id.card1),
				a.findViewById(R.id.card2), a.findViewById(R.id.card3) };
		final int[] presses = { 0 };
		play(video, 20000, () -> {
			if (shown(hand) && hand.isClickable()) {
				hand.performClick();
				presses[0]++;
			} else {
				for (View c : cards) {
					if (shown(c)) {
						c.performClick();
						presses[0]++;
						break;
					}
				}
			}
			return false;
		});
		assertTrue(game.isFinishing());
		// 5 hands + 4 cards + 4 hands after the cards: num reaches 13, the only way past row 51.
		assertEquals(13, presses[0]);
		openResult(1, 20);
		assertEquals('1', new CacheSp().spGetCountryLevel(a).charAt(20));
		assertEquals(coins + 20, CommonSharePreferences.getMyJinbi(a));
	}

	/** Runs the clip and the main looper until the condition holds. */
	void until(VideoView video, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			video.seekTo(1 << 30);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}

	/** Madagascar game 1: a wrong leaf scores nothing and the child may try again; the right one scores. */
	@Test
	public void africaWrongAnswerRetriesRightAnswerScores() throws Exception {
		Activity a = start(LevelAfrica4_1Activity.class);
		final VideoView video = a.findViewById(R.id.videoView);
		final View options = a.findViewById(R.id.rl_activity_film_star);
		final android.widget.TextView progress = a.findViewById(R.id.button_level1_progress);
		View[] buttons = { a.findViewById(R.id.imageButton_luye1), a.findViewById(R.id.imageButton_luye2),
				a.findViewById(R.id.imageButton_luye3), a.findViewById(R.id.imageButton_luye4) };
		until(video, () -> shown(options));
		int[] order = ReflectionHelpers.getField(a, "wordOrder");
		View right = buttons[order[0]];
		View wrong = buttons[(order[0] + 1) % 4];

		wrong.performClick();
		assertEquals(0, (int) ReflectionHelpers.getField(a, "correctCount"));
		// The options open again after the 600 ms of the wrong-answer feedback.
		until(video, () -> (Boolean) ReflectionHelpers.getField(a, "optionsEnabled"));
		right.performClick();
		assertEquals("1 / 8", progress.getText().toString());
		// The next question comes after the right answer: the options close and open again.
		until(video, () -> !shown(options));
		until(video, () -> shown(options) && (Boolean) ReflectionHelpers.getField(a, "optionsEnabled"));
		assertFalse(game.isFinishing());
	}

	/** Brazil game 1: a wrong picture scores nothing, the right one scores and the done button follows. */
	@Test
	public void americaWrongAnswerRetriesRightAnswerScores() throws Exception {
		Activity a = start(LevelAmerica4_1Activity.class);
		final VideoView video = a.findViewById(R.id.videoView_level4_1);
		final View options = a.findViewById(R.id.rela_all_level4_1);
		final View done = a.findViewById(R.id.imageView_done_level4_1);
		final android.widget.TextView progress = a.findViewById(R.id.button_progress_level4_1);
		View[] pictures = { a.findViewById(R.id.imageView_option0_level4_1), a.findViewById(R.id.imageView_option1_level4_1),
				a.findViewById(R.id.imageView_option2_level4_1), a.findViewById(R.id.imageView_option3_level4_1) };
		until(video, () -> shown(options));
		int[] target = ReflectionHelpers.getField(a, "targetOrder");
		int[] shownOrder = ReflectionHelpers.getField(a, "answerOrder");
		int rightSlot = 0;
		while (shownOrder[rightSlot] != target[0]) {
			rightSlot++;
		}
		pictures[(rightSlot + 1) % 4].performClick();
		assertEquals(0, (int) ReflectionHelpers.getField(a, "score"));
		// Input opens again a second after the wrong-answer shake.
		until(video, () -> !(Boolean) ReflectionHelpers.getField(a, "iShowClick"));
		pictures[rightSlot].performClick();
		assertEquals("1 / 8", progress.getText().toString());
		// Then the pictures close and the done button shows; pressing it is the word's second point.
		until(video, () -> shown(done));
		done.performClick();
		assertEquals("2 / 8", progress.getText().toString());
		until(video, () -> shown(options) && !(Boolean) ReflectionHelpers.getField(a, "iShowClick"));
		assertFalse(game.isFinishing());
	}
}
