package com.renlavex.raz_tv.activity_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.renlavex.raz_tv.activity.SuccessActivity;

import example.service.OauthServer;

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

@RunWith(RobolectricTestRunner.class)
public class SayItActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	OauthServer server;

	/** The app server's stand-in, so every address Constant keeps is on loopback. */
	@Before
	public void startServer() throws Exception {
		server = new OauthServer(folder.getRoot());
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	Context app = RuntimeEnvironment.getApplication();

	@Test
	public void sayItPractisesEachWordThenGivesTheLevelsReward() throws Exception {
		// the level menu's SayIt button for level 7 (overall 9)
		SayItActivity sayIt = Robolectric.buildActivity(SayItActivity.class,
				new Intent(app, SayItActivity.class).putExtra("level", 7)).setup().get();
		// each of the 4 words waits 3 s for the child to say it
		long end = System.currentTimeMillis() + 20000;
		while (!sayIt.isFinishing() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(sayIt.isFinishing());
		Intent reward = shadowOf(sayIt).getNextStartedActivity();
		assertEquals(SuccessActivity.class.getName(), reward.getComponent().getClassName());
		assertEquals(9, reward.getIntExtra("level", 0));
	}

	@Test
	public void sayItLeftForAnotherScreenGoesOnSilentlyInsteadOfCrashing() throws Exception {
		ActivityController<SayItActivity> sayIt = Robolectric.buildActivity(SayItActivity.class,
				new Intent(app, SayItActivity.class).putExtra("level", 7)).setup();
		// Home: paused and stopped, its sounds released; the word's 3 s wait runs out
		sayIt.pause().stop();
		long end = System.currentTimeMillis() + 5000;
		while (sayIt.get().step == 1 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(sayIt.get().step > 1);
	}
}
