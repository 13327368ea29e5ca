package com.renlavex.raz_tv.activity_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.renlavex.raz_tv.activity.SuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SayItActivityTest {

	Context app = RuntimeEnvironment.getApplication();

	@Test
	public void sayItPractisesEachWordThenGivesTheLevelsReward() throws Exception {
		// the level menu's SayIt button for level 7 (overall 9)
		ActivityController<SayItActivity> screen = Robolectric.buildActivity(SayItActivity.class,
				new Intent(app, SayItActivity.class).putExtra("level", 7)).setup();
		SayItActivity sayIt = screen.get();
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
		// its polling stops
		screen.pause().stop().destroy();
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
		sayIt.destroy();
	}
}
