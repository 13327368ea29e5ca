package com.renlavex.raz_tv.activity_basic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.renlavex.raz_tv.activity.SuccessActivity;
import com.renlavex.raz_tv.service.AudioService;
import com.renlavex.raz_tv.utils.CommonUtil;

import example.service.OauthServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives an island quiz as IslandActivity starts it: the clip runs to the end of each segment
 * (the shadowed VideoView only moves on seekTo), the main looper runs, and the test's step
 * answers whatever the screen shows.
 */
abstract class QuizPlay {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	OauthServer server;
	ActivityController<? extends Activity> controller;
	Activity quiz;

	@Before
	public void startServer() throws Exception {
		server = new OauthServer(folder.getRoot());
		server.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
				new AudioService.AudioBinder(new AudioService()));
	}

	/** Destroying the screen stops its polling threads. */
	@After
	public void stopServer() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		server.stop();
	}

	/** Times of a segment table divided by 1000, for screens that sleep a segment's length. */
	static int[][] fast(int[][] table) {
		int[][] copy = new int[table.length][];
		for (int i = 0; i < table.length; i++) {
			copy[i] = table[i].clone();
			copy[i][0] /= 1000;
			copy[i][1] /= 1000;
		}
		return copy;
	}

	Activity start(int quizNumber) {
		controller = Robolectric.buildActivity(CommonUtil.classesQuizView(quizNumber).asSubclass(Activity.class),
				new Intent()).setup();
		quiz = controller.get();
		return quiz;
	}

	int row(String field) {
		return (Integer) ReflectionHelpers.getField(quiz, field);
	}

	static boolean shown(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	/** Plays until the step returns true, the screen finishes, or the time runs out. */
	void play(VideoView video, long maxMs, java.util.concurrent.Callable<Boolean> step) throws Exception {
		long end = System.currentTimeMillis() + maxMs;
		while (!quiz.isFinishing() && System.currentTimeMillis() < end) {
			video.seekTo(1 << 30);
			shadowOf(Looper.getMainLooper()).idle();
			if (step.call()) {
				return;
			}
			Thread.sleep(5);
		}
	}

	void assertReward(int level) {
		Intent next = shadowOf(quiz).getNextStartedActivity();
		assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(level, next.getIntExtra("level", 0));
	}
}
