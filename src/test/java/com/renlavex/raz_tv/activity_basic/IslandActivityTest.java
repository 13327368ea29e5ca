package com.renlavex.raz_tv.activity_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renlavex.raz_tv.R;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IslandActivityTest {

	Context app = RuntimeEnvironment.getApplication();
	ActivityController<IslandActivity> map;

	/**
	 * The map's video polling stops; the app's folder, fixed when CommonConstant loaded, outlives
	 * the test: the videos put there go.
	 */
	@After
	public void end() {
		map.pause().stop().destroy();
		new Tools().deleteFile(new File(CommonConstant.raz_english_tv));
	}

	static void unpacked(String path) throws Exception {
		File file = new File(CommonConstant.raz_english_tv + path);
		file.getParentFile().mkdirs();
		file.createNewFile();
	}

	/** SelctedIslandActivity.openIsland starts the island with this intent. */
	IslandActivity island(int island) {
		map = Robolectric.buildActivity(IslandActivity.class,
				new Intent(app, IslandActivity.class).putExtra("island", island)).setup();
		return map.get();
	}

	Intent next(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void aReachedLevelOpensItsMenuWhoseButtonsOpenTheLevelAndSayIt() throws Exception {
		// island 2 (raz02): level 4 played, level 5's pack unpacked
		new CacheSp().spIslandLevel(app, 1, 1);
		unpacked("raz02/level05.mp4");
		IslandActivity island = island(1);

		island.findViewById(R.id.island_level_3).performClick();
		assertEquals("还没有玩到这一关哦", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(island).getNextStartedActivity());

		island.findViewById(R.id.island_level_2).performClick();
		Intent menu = next(island, LevelGameActivity.class);
		assertEquals(5, menu.getIntExtra("level", 0));

		LevelGameActivity game = Robolectric.buildActivity(LevelGameActivity.class, menu).setup().get();
		game.findViewById(R.id.levelButton).performClick();
		next(game, Level5_1Activity.class);
		game.findViewById(R.id.sayItButton).performClick();
		assertEquals(5, next(game, SayItActivity.class).getIntExtra("level", 0));
	}

	@Test
	public void theMapsVideoPointsAtTheNextLevelToPlay() throws Exception {
		new CacheSp().spIslandLevel(app, 1, 2);
		IslandActivity island = island(1);
		View third = island.findViewById(R.id.island_level_3);
		// the video plays on into the segment of the third place
		island.myVideoView.seekTo(26000);
		long end = System.currentTimeMillis() + 3000;
		while (!third.isFocused() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(third.isFocused());
		assertEquals(View.VISIBLE, island.findViewById(R.id.island_nav_left_hand).getVisibility());
	}
}
