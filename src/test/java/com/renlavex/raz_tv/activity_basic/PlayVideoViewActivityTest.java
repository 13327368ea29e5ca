package com.renlavex.raz_tv.activity_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.VideoView;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity.SuccessActivity;
import com.renlavex.raz_tv.base.IslandMusic;
import com.renlavex.raz_tv.utils.CacheSp;

import example.service.OauthServer;

import java.io.File;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoViewActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	OauthServer server;
	String base;
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		server = new OauthServer(folder.getRoot());
		base = server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	Intent next(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Plays the intent's video to its end; returns the player. */
	PlayVideoViewActivity playToEnd(Intent intent, String path) {
		PlayVideoViewActivity player = Robolectric.buildActivity(PlayVideoViewActivity.class, intent)
				.setup().get();
		VideoView video = (VideoView) player.findViewById(R.id.rhm_video_unity);
		assertEquals(path, shadowOf(video).getVideoURIString());
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());
		return player;
	}

	@Test
	public void onABftvBoxALevelIsItsStreamedVideoWhoseEndGivesTheReward() throws Exception {
		new File(folder.getRoot(), "basic").mkdirs();
		new File(folder.getRoot(), "basic/basic_6.mp4").createNewFile();
		// what the island choice fetches
		IslandMusic.islandData(app);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("TD_CHANNEL_ID", "暴风tv");
		new CacheSp().spIslandLevel(app, 1, 1);
		ActivityController<IslandActivity> map = Robolectric.buildActivity(IslandActivity.class,
				new Intent(app, IslandActivity.class).putExtra("island", 1)).setup();
		IslandActivity island = map.get();

		// island 2's second place is level 5, overall 6
		island.findViewById(R.id.island_level_2).performClick();
		Intent play = next(island, PlayVideoViewActivity.class);
		PlayVideoViewActivity player = playToEnd(play, base + "files/basic/basic_6.mp4");
		assertEquals(6, next(player, SuccessActivity.class).getIntExtra("level", 0));
		map.pause().stop().destroy();
	}

	@Test
	public void theMenusVideoButtonPlaysTheLevelsMvFromTheContentHostWithoutAReward() {
		LevelGameActivity game = Robolectric.buildActivity(LevelGameActivity.class,
				new Intent(app, LevelGameActivity.class).putExtra("level", 3)).setup().get();
		game.findViewById(R.id.videoButton).performClick();
		Intent play = next(game, PlayVideoViewActivity.class);
		PlayVideoViewActivity player = playToEnd(play, base + "files/mv_level_3.mp4");
		assertNull(shadowOf(player).getNextStartedActivity());
	}

	@Test
	public void offlineTheVideoButtonOnlySaysSo() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		LevelGameActivity game = Robolectric.buildActivity(LevelGameActivity.class,
				new Intent(app, LevelGameActivity.class).putExtra("level", 3)).setup().get();
		game.findViewById(R.id.videoButton).performClick();
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals("网络异常，请链接网络", ShadowToast.getTextOfLatestToast());
	}
}
