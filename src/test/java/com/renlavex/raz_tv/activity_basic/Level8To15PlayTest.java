package com.renlavex.raz_tv.activity_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity.SuccessActivity;
import com.renlavex.raz_tv.service.AudioService;
import com.renlavex.raz_tv.utils.CacheSp;

import example.service.OauthServer;

import java.util.Map;
import java.util.function.BooleanSupplier;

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

/**
 * Levels 8-15 played from the level menu through their rows to SuccessActivity with the global
 * level. The video is driven by seeking; the screens' poll threads see each segment end.
 */
@RunWith(RobolectricTestRunner.class)
public class Level8To15PlayTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	OauthServer server;
	Application app;
	ActivityController<?> screen;

	@Before
	public void setUp() throws Exception {
		server = new OauthServer(folder.getRoot());
		server.start();
		app = RuntimeEnvironment.getApplication();
		AudioService music = Robolectric.setupService(AudioService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
				music.onBind(new Intent()));
	}

	@After
	public void tearDown() {
		// the level's poll threads end with it
		if (screen != null) {
			screen.destroy();
		}
		server.stop();
	}

	/** The level menu's Level button, as IslandActivity opens the menu; returns the level screen. */
	private <T extends Activity> T open(int level, Class<T> screen) {
		LevelGameActivity menu = Robolectric.buildActivity(LevelGameActivity.class,
				new Intent(app, LevelGameActivity.class).putExtra("level", level)).setup().get();
		menu.findViewById(R.id.levelButton).performClick();
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(screen, started).setup();
		this.screen = controller;
		return controller.get();
	}

	/**
	 * Plays on until done holds: each step runs the video past the current segment's end, lets the
	 * screen's poll thread see it and runs what it posted (the row again, or the next row).
	 */
	private static void play(MyVideoView video, BooleanSupplier done) throws Exception {
		for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
			video.seekTo(100000000);
			Thread.sleep(60);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * The 3 s that a right answer's timer thread (a Runnable of class timer) waits: the thread is
	 * interrupted in its wait, which drops its message 4, and message 4 is sent here instead.
	 */
	private static void skipTimer(Handler handler, Class<?> timer) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
				for (StackTraceElement frame : thread.getValue()) {
					if (frame.getClassName().equals(timer.getName())) {
						thread.getKey().interrupt();
						handler.sendEmptyMessage(4);
						return;
					}
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no " + timer.getSimpleName() + " runs");
	}

	/** The level has closed into SuccessActivity with its global level, which saves the progress. */
	private void assertSuccess(Activity screen, int globalLevel, int island, int islandLevel) {
		Intent success = shadowOf(screen).getNextStartedActivity();
		assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
		assertEquals(globalLevel, success.getIntExtra("level", 0));
		assertTrue(screen.isFinishing());
		Robolectric.buildActivity(SuccessActivity.class, success).setup();
		assertEquals(islandLevel, new CacheSp().getIslandLevel(app, island));
	}

	private static boolean shown(Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void level8AnswersThreeQuestionsAndReachesGlobal10() throws Exception {
		Level8_1Activity level = open(8, Level8_1Activity.class);
		for (int option : new int[] {R.id.level08_option2, R.id.level08_option1, R.id.level08_option3}) {
			play(level.videoView, () -> shown(level, option));
			level.findViewById(option).performClick();
			skipTimer(level.handler, Level8TimedMessageTask.class);
			play(level.videoView, () -> shown(level, R.id.level08_next));
			level.findViewById(R.id.level08_next).performClick();
		}
		play(level.videoView, level::isFinishing);
		assertSuccess(level, 10, 2, 2);
	}

	@Test
	public void level9AnswersThreeQuestionsAndReachesGlobal11() throws Exception {
		Level9_1Activity level = open(9, Level9_1Activity.class);
		for (int option : new int[] {R.id.level09_option3, R.id.level09_option2, R.id.level09_option1}) {
			play(level.videoView, () -> shown(level, option));
			level.findViewById(option).performClick();
			skipTimer(level.handler, Level9TimedMessageTask.class);
			play(level.videoView, () -> shown(level, R.id.level09_next));
			level.findViewById(R.id.level09_next).performClick();
		}
		play(level.videoView, () -> shown(level, R.id.level09_next));
		level.findViewById(R.id.level09_next).performClick();
		assertSuccess(level, 11, 2, 3);
	}

	@Test
	public void level10AnswersThreeQuestionsAndReachesGlobal12() throws Exception {
		Level10_1Activity level = open(10, Level10_1Activity.class);
		for (int option : new int[] {R.id.level10_option1, R.id.level10_option3, R.id.level10_option2}) {
			play(level.videoView, () -> shown(level, option));
			level.findViewById(option).performClick();
			skipTimer(level.handler, Level10_1StartTask.class);
		}
		play(level.videoView, level::isFinishing);
		assertSuccess(level, 12, 2, 4);
	}

	@Test
	public void level11AnswersThreeQuestionsAndReachesGlobal14() throws Exception {
		Level11_1Activity level = open(11, Level11_1Activity.class);
		for (int option : new int[] {R.id.level11_option2, R.id.level11_option3, R.id.level11_option1}) {
			play(level.videoView, () -> shown(level, option));
			level.findViewById(option).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			skipTimer(level.handler, Level11TimedMessageRunnable.class);
		}
		play(level.videoView, () -> shown(level, R.id.level11_next));
		level.findViewById(R.id.level11_next).performClick();
		assertSuccess(level, 14, 3, 1);
	}

	@Test
	public void level12GoesOnAtEachWaitingRowAndReachesGlobal15() throws Exception {
		Level12_1Activity level = open(12, Level12_1Activity.class);
		while (!level.isFinishing()) {
			// next stays up for 3 s after a press; the next row's prompt takes it again
			play(level.mediaPlayer, () -> !level.hintBusy && shown(level, R.id.level12_next));
			level.findViewById(R.id.level12_next).performClick();
		}
		assertSuccess(level, 15, 3, 2);
	}

	@Test
	public void level13AnswersTheChoicesAndReachesGlobal16() throws Exception {
		Level13_1Activity level = open(13, Level13_1Activity.class);
		int[] input = {R.id.level13_next, R.id.level13_choice2, R.id.level13_choice1, R.id.level13_choice3,
				R.id.level13_next};
		for (int button : input) {
			play(level.videoView, () -> shown(level, button));
			level.findViewById(button).performClick();
		}
		assertSuccess(level, 16, 3, 3);
	}

	@Test
	public void level14TakesSpeechAndTheFourChoicesAndReachesGlobal17() throws Exception {
		Level14_1Activity level = open(14, Level14_1Activity.class);
		int speech = R.id.lvl14_ib_next;
		int[] input = {speech, speech, speech, speech, speech, speech, R.id.lvl14_ib_playback, speech,
				R.id.lvl14_ib_again, R.id.lvl14_ib_readme, R.id.lvl14_ib_end, R.id.lvl14_ib_playnext};
		for (int button : input) {
			play(level.videoView, () -> shown(level, R.id.lvl14_iv_hand) && shown(level, button));
			level.findViewById(button).performClick();
		}
		assertSuccess(level, 17, 3, 4);
	}

	@Test
	public void level15GoesOnAfterEachQuestionAndReachesGlobal18() throws Exception {
		Level15_1Activity level = open(15, Level15_1Activity.class);
		while (!level.isFinishing()) {
			play(level.videoView, () -> shown(level, R.id.level15_next));
			level.findViewById(R.id.level15_next).performClick();
		}
		assertSuccess(level, 18, 3, 5);
	}
}
