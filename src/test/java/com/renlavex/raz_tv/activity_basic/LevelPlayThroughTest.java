package com.renlavex.raz_tv.activity_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity.SuccessActivity;
import com.renlavex.raz_tv.service.AudioService;
import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.MediaCommon;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Levels 1-7 played from the level menu through their rows to the reward with the overall level
 * number: the video is played on (each segment cut short), the child answers where a row waits.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayThroughTest {

	private final List<ActivityController<?>> screens = new ArrayList<>();

	@Before
	public void bindMusic() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
				Robolectric.setupService(AudioService.class).onBind(null));
	}

	/** Opens the level as the level menu does and returns the screen it starts. */
	private <T extends android.app.Activity> T open(int level, Class<T> screen) {
		Intent menu = new Intent(RuntimeEnvironment.getApplication(), LevelGameActivity.class).putExtra("level", level);
		LevelGameActivity game = Robolectric.buildActivity(LevelGameActivity.class, menu).setup().get();
		game.findViewById(R.id.levelButton).performClick();
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		ActivityController<T> opened = Robolectric.buildActivity(screen, started).setup();
		screens.add(opened);
		return opened.get();
	}

	/** Closes the screens, which ends their poll threads (the shadowed video never moves on). */
	@After
	public void close() {
		for (ActivityController<?> screen : screens) {
			screen.pause().stop().destroy();
		}
	}

	/**
	 * Plays the video on until done holds: the video stands at each segment's end, and a poll
	 * thread (a *CirclePlayTask) still in the same sleep after one turn (a segment-long wait, not
	 * a 20-50 ms poll) is woken. Other timers run as they are.
	 */
	private static void playUntil(VideoView video, BooleanSupplier done) throws InterruptedException {
		ThreadMXBean mx = ManagementFactory.getThreadMXBean();
		Map<Thread, Long> sleeping = new HashMap<>();
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			video.seekTo(Integer.MAX_VALUE);
			Map<Thread, Long> now = new HashMap<>();
			for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
				ThreadInfo info = mx.getThreadInfo(t.getKey().getId());
				if (info != null && info.getThreadState() == Thread.State.TIMED_WAITING
						&& Arrays.toString(t.getValue()).contains("CirclePlayTask")) {
					Long sleeps = info.getWaitedCount();
					if (sleeps.equals(sleeping.get(t.getKey()))) {
						t.getKey().interrupt();
					}
					now.put(t.getKey(), sleeps);
				}
			}
			sleeping = now;
			Thread.sleep(60);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static void assertReward(android.app.Activity level, int overall) {
		Intent reward = shadowOf(level).getNextStartedActivity();
		assertEquals(SuccessActivity.class.getName(), reward.getComponent().getClassName());
		assertEquals(overall, reward.getIntExtra("level", 0));
	}

	@Test
	public void level1() throws Exception {
		Level1_1Activity a = open(1, Level1_1Activity.class);
		View question = a.findViewById(R.id.btn_question);
		for (int row : new int[] { 4, 10, 31, 21 }) {
			playUntil(a.videoView, () -> a.index == row && !a.autoFlikr);
			question.performClick();
		}
		playUntil(a.videoView, () -> a.index == 39 && a.nextButton.getVisibility() == View.VISIBLE);
		a.nextButton.performClick();
		assertReward(a, 1);
	}

	@Test
	public void level2() throws Exception {
		Level2_1Activity a = open(2, Level2_1Activity.class);
		View next = a.findViewById(R.id.level02_btn_next);
		for (int row : new int[] { 9, 14, 20, 26 }) {
			playUntil(a.videoView, () -> a.currentIndex == row && next.getVisibility() == View.VISIBLE);
			next.performClick();
		}
		// each answered round lights its star; the last row brings the reward button
		playUntil(a.videoView, () -> a.rewardView.getVisibility() == View.VISIBLE && a.view27.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, a.view10.getVisibility());
		a.rewardView.performClick();
		assertReward(a, 2);
	}

	@Test
	public void level3() throws Exception {
		Level3_1Activity a = open(3, Level3_1Activity.class);
		View next = a.findViewById(R.id.buttonContinue);
		View success = a.findViewById(R.id.button_11);
		View hand = a.findViewById(R.id.hand_view);
		for (int row : new int[] { 12, 18, 24, 30 }) {
			playUntil(a.videoView, () -> a.currentStep == row && hand.getVisibility() == View.VISIBLE);
			next.performClick();
		}
		playUntil(a.videoView, () -> a.currentStep == 36 && success.getVisibility() == View.VISIBLE);
		success.performClick();
		assertReward(a, 3);
	}

	@Test
	public void level4() throws Exception {
		Level4_1Activity a = open(4, Level4_1Activity.class);
		View next = a.findViewById(R.id.N_button);
		View hand = a.findViewById(R.id.img_shou);
		while (true) {
			playUntil(a.mVideoView_1, () -> hand.getVisibility() == View.VISIBLE && !a.clickLocked);
			if (a.stage == 28) {
				break;
			}
			next.performClick();
		}
		next.performClick();
		assertReward(a, 5);
	}

	/** The video, played to the end of a waiting row, goes back to the row's start. */
	private static void assertReplays(VideoView video, int[] row) throws InterruptedException {
		video.seekTo(row[1]);
		for (int i = 0; i < 20 && video.getCurrentPosition() != row[0]; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(row[0], video.getCurrentPosition());
	}

	/** A waiting row plays again from its start until the child answers (level 4, row 2). */
	@Test
	public void level4WaitingRowReplays() throws Exception {
		Level4_1Activity a = open(4, Level4_1Activity.class);
		View hand = a.findViewById(R.id.img_shou);
		playUntil(a.mVideoView_1, () -> hand.getVisibility() == View.VISIBLE);
		assertReplays(a.mVideoView_1, Constant.timeLevel04_1[2]);
		assertEquals(0, a.stage);
		a.findViewById(R.id.back_button).performClick();
	}

	@Test
	public void level5() throws Exception {
		Level5_1Activity a = open(5, Level5_1Activity.class);
		View next = a.findViewById(R.id.level05_btn_next);
		while (true) {
			playUntil(a.videoView, () -> next.getVisibility() == View.VISIBLE);
			if (a.stageIndex == 34) {
				break;
			}
			next.performClick();
		}
		// the say-after-me prompt (clip 2) plays before the say-it rows
		Field pool = Level5_1Activity.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(a));
		playUntil(a.videoView, () -> a.star4Image.getVisibility() == View.VISIBLE
				&& sounds.wasPathPlayed(MediaCommon.getLevel05Mp3(2)));
		next.performClick();
		assertReward(a, 6);
	}

	@Test
	public void level6() throws Exception {
		Level6_1Activity a = open(6, Level6_1Activity.class);
		View bubble = a.findViewById(R.id.ibtn_touming);
		View hand = a.findViewById(R.id.btn_shou);
		View finish = a.findViewById(R.id.level6_imb_finish);
		int prompts = 0;
		while (true) {
			playUntil(a.videoView, () -> hand.getVisibility() == View.VISIBLE);
			if (finish.getVisibility() == View.VISIBLE) {
				break;
			}
			bubble.performClick();
			prompts++;
		}
		assertEquals(4, prompts);
		finish.performClick();
		assertReward(a, 7);
	}

	/** Level 6's first bubble prompt (row 27) plays again until the bubble is pressed. */
	@Test
	public void level6WaitingRowReplays() throws Exception {
		Level6_1Activity a = open(6, Level6_1Activity.class);
		View hand = a.findViewById(R.id.btn_shou);
		playUntil(a.videoView, () -> hand.getVisibility() == View.VISIBLE);
		assertReplays(a.videoView, Constant.timeLevel06_1[27]);
	}

	@Test
	public void level7() throws Exception {
		Level7_1Activity a = open(7, Level7_1Activity.class);
		View next = a.findViewById(R.id.level07_btn_next);
		while (true) {
			playUntil(a.videoView, () -> !a.clickLocked);
			if (a.stepIndex == 30) {
				break;
			}
			next.performClick();
		}
		playUntil(a.videoView, () -> a.star4Image.getVisibility() == View.VISIBLE);
		next.performClick();
		assertReward(a, 9);
	}
}
