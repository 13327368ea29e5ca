package com.letv.tvos.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.letv.tvos.statistics.application.data.db.DBOperetor;
import com.letv.tvos.statistics.application.network.UrlSet;
import com.letv.tvos.statistics.backend.StatisticsServer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LetvEventAgentTest {

	/** Runs the main looper until the condition holds (the SDK's network and store work runs on pools). */
	static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** All entries of one array over every batch the stand-in accepted. */
	static List<JsonObject> sent(StatisticsServer server, String array) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonObject batch : server.getBatches()) {
			for (JsonElement e : batch.getAsJsonArray(array)) {
				all.add(e.getAsJsonObject());
			}
		}
		return all;
	}

	@Test
	public void recordsASessionWithEventsAndCrashesAndUploadsIt() throws Exception {
		StatisticsServer server = new StatisticsServer();
		UrlSet.setServer(server.getUrl());
		final List<Throwable> platformCrashes = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> platformCrashes.add(e));
		final Activity activity = Robolectric.setupActivity(Activity.class);
		LetvEventAgent.setAppKey("raz_tv");
		new LetvEventAgent().setSessionContinueMillis(0);

		LetvEventAgent.onResume(activity);
		LetvEventAgent.onEvent(activity, "lesson", "island1");
		LetvEventAgent.onEventBegin(activity, "video");
		LetvEventAgent.onEventEnd(activity, "video");
		LetvEventAgent.reportError(activity, new IllegalStateException("no video"));
		Thread crashing = new Thread(() -> {
			throw new IllegalArgumentException("bad level");
		});
		crashing.start();
		crashing.join();
		LetvEventAgent.onPause(activity);
		Thread.sleep(5);
		LetvEventAgent.onResume(activity);
		// six events of the first session and one of the second are cached: 44 words make 51, more than 50
		for (int i = 0; i < 44; i++) {
			LetvEventAgent.onEvent(activity, "word");
		}
		final DBOperetor store = DBOperetor.getInstance(activity);
		idleUntil(() -> {
			LetvEventAgent.flush(activity);
			return sent(server, "cevents").size() == 46 && store.selectEvents(500, null, true).isEmpty();
		});

		assertEquals(1, platformCrashes.size());
		List<JsonObject> startups = sent(server, "startups");
		assertEquals(2, startups.size());
		List<JsonObject> durs = sent(server, "durs");
		assertEquals(1, durs.size());
		assertEquals(startups.get(0).get("sid"), durs.get(0).get("sid"));
		assertEquals(3, sent(server, "pjumps").size());
		Set<String> crashNames = new HashSet<String>();
		for (JsonObject crash : sent(server, "crashs")) {
			crashNames.add(crash.get("en").getAsString());
		}
		assertEquals(Set.of("java.lang.IllegalStateException", "java.lang.IllegalArgumentException"), crashNames);
		JsonObject lesson = null;
		for (JsonObject event : sent(server, "cevents")) {
			if ("lesson".equals(event.get("eid").getAsString())) {
				lesson = event;
			}
		}
		assertEquals("{\"LetvEventAgent\":\"island1\"}", lesson.get("ep").getAsString());
		assertEquals("raz_tv", server.getBatches().get(0).get("appkey").getAsString());
		server.stop();
	}
}
