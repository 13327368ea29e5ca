package com.renlavex.raz_tv.activity_basic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;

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

@RunWith(RobolectricTestRunner.class)
public class PlayMvActivityTest {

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

	@Test
	public void withNoListKeptTheMvListIsFetchedAndTheLevelsMvPlays() throws Exception {
		new File(folder.getRoot(), "mv").mkdirs();
		for (int i = 1; i <= 3; i++)
			new File(folder.getRoot(), "mv/mv_level_" + i + ".mp4").createNewFile();
		PlayMvActivity mv = Robolectric.buildActivity(PlayMvActivity.class,
				new Intent(app, PlayMvActivity.class).putExtra("level", 2)).setup().get();
		MyVideoView video = (MyVideoView) mv.findViewById(R.id.rhm_video_unity);

		long end = System.currentTimeMillis() + 5000;
		while (shadowOf(video).getVideoURIString() == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(base + "files/mv/mv_level_2.mp4", shadowOf(video).getVideoURIString());
	}
}
