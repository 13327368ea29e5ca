package com.renlavex.raz_tv.activity_wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.renlavex.raz_tv.R;

import example.service.OauthServer;

import java.io.File;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The earphone-music screen as PlanetSelActivity opens it, its lists served by the app server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WearEarActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	OauthServer server;
	String base;
	ActivityController<WearEarActivity> controller;
	WearEarActivity wear;

	@Before
	public void startServer() throws Exception {
		for (String track : new String[] { "a/song1.mp3", "a/song2.mp3", "a/song3.mp3", "b/story1.mp3", "b/story2.mp3" }) {
			new File(folder.getRoot(), "music/" + track).getParentFile().mkdirs();
			new File(folder.getRoot(), "music/" + track).createNewFile();
		}
		server = new OauthServer(folder.getRoot());
		base = server.start();
		// every stream plays for a minute (setup() moves the paused clock on by some seconds)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	@After
	public void stopServer() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		server.stop();
	}

	@Test
	public void bothListsArePlayedInShuffledOrderWithNextToggleAndCompletion() throws Exception {
		start();
		MediaPlayer first = waitForTrack(null);
		assertEquals(3, wear.shuffleOrder.length);
		assertPlaying(first, "a", "song", 0);

		wear.findViewById(R.id.wearear_play_btn).performClick();
		assertFalse(first.isPlaying());
		wear.findViewById(R.id.wearear_play_btn).performClick();
		assertTrue(first.isPlaying());

		wear.findViewById(R.id.wearear_next_btn).performClick();
		MediaPlayer second = waitForTrack(first);
		assertPlaying(second, "a", "song", 1);

		// the track plays to its end: the next one in the order starts
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(second.getDuration() - second.getCurrentPosition()));
		MediaPlayer third = waitForTrack(second);
		assertPlaying(third, "a", "song", 2);

		wear.findViewById(R.id.wearear_circle_btn).performClick();
		MediaPlayer other = waitForTrack(third);
		assertEquals(2, wear.shuffleOrder.length);
		assertPlaying(other, "b", "story", 0);
	}

	@Test
	public void offlineOnlyToastsAndPlaysNothing() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		start();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络异常，请检查网络是否连接", ShadowToast.getTextOfLatestToast());
		assertEquals(0, wear.playlists.size());
		assertNull(ReflectionHelpers.getField(wear, "mediaPlayer"));
	}

	private void start() {
		controller = Robolectric.buildActivity(WearEarActivity.class).setup();
		wear = controller.get();
	}

	/** The track at slot of the shuffled order of list dir is the one playing, and its name is the title. */
	private void assertPlaying(MediaPlayer player, String dir, String prefix, int slot) {
		String name = prefix + (wear.shuffleOrder[slot] + 1);
		assertEquals(base + "files/music/" + dir + "/" + name + ".mp3",
				ReflectionHelpers.getField(shadowOf(player).getDataSource(), "dataSource"));
		assertEquals(name, wear.titleText.getText().toString());
		assertTrue(player.isPlaying());
	}

	/** Runs the main looper until a player other than previous has started. */
	private MediaPlayer waitForTrack(MediaPlayer previous) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			MediaPlayer player = ReflectionHelpers.getField(wear, "mediaPlayer");
			if (player != null && player != previous
					&& shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) {
				return player;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no track started");
	}
}
