package com.renlavex.raz_tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity_basic.IslandActivity;
import com.renlavex.raz_tv.activity_basic.Quiz02Activity;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonConstant;
import com.renlavex.raz_tv.utils.Tools;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SuccessActivityTest {

	/** The app's folder, fixed when CommonConstant loaded, outlives the test: the videos put there go. */
	@After
	public void end() {
		new Tools().deleteFile(new File(CommonConstant.raz_english_tv));
	}

	Context app = RuntimeEnvironment.getApplication();
	CacheSp cache = new CacheSp();

	/** A level screen's end: SuccessActivity with the level's overall number. */
	SuccessActivity reward(int level) {
		return Robolectric.buildActivity(SuccessActivity.class,
				new Intent(app, SuccessActivity.class).putExtra("level", level)).setup().get();
	}

	@Test
	public void theRewardSavesProgressAndTheLevelRecordClosesAndUnlocksTheQuiz() throws Exception {
		cache.spIslandLevel(app, 1, 2);
		// Level 6 is overall 7, island 2's third place
		SuccessActivity success = reward(7);
		assertEquals(3, cache.getIslandLevel(app, 1));
		assertEquals("0000001000000000000", cache.spGetBasicVideo(app));

		long end = System.currentTimeMillis() + 6000;
		while (!success.isFinishing() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(success.isFinishing());

		// back on the map, island 2's quiz place now opens Quiz02
		File quiz = new File(CommonConstant.raz_english_tv + "raz02/quiz02.mp4");
		quiz.getParentFile().mkdirs();
		quiz.createNewFile();
		ActivityController<IslandActivity> map = Robolectric.buildActivity(IslandActivity.class,
				new Intent(app, IslandActivity.class).putExtra("island", 1)).setup();
		IslandActivity island = map.get();
		island.findViewById(R.id.island_level_4).performClick();
		assertEquals(Quiz02Activity.class.getName(),
				shadowOf(island).getNextStartedActivity().getComponent().getClassName());
		map.pause().stop().destroy();
	}

	@Test
	public void replayingAnEarlierLevelNeitherLowersProgressNorRecordsIt() {
		cache.spIslandLevel(app, 2, 3);
		reward(9);
		assertEquals(3, cache.getIslandLevel(app, 2));
		assertEquals("0000000000000000000", cache.spGetBasicVideo(app));
	}

	@Test
	public void overallNumbersSplitAtEachIslandsQuiz() {
		// islands hold 4, 4, 5 and 6 places: quizzes are 4, 8, 13 and 19
		reward(8);
		reward(13);
		reward(14);
		assertEquals(0, cache.getIslandLevel(app, 0));
		assertEquals(4, cache.getIslandLevel(app, 1));
		assertEquals(5, cache.getIslandLevel(app, 2));
		assertEquals(1, cache.getIslandLevel(app, 3));
		assertEquals("0000000100001100000", cache.spGetBasicVideo(app));
	}
}
