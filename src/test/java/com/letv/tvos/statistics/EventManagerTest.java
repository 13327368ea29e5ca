package com.letv.tvos.statistics;

import static com.letv.tvos.statistics.LetvEventAgentTest.idleUntil;
import static com.letv.tvos.statistics.LetvEventAgentTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.letv.tvos.statistics.application.data.db.DBOperetor;
import com.letv.tvos.statistics.application.network.UrlSet;
import com.letv.tvos.statistics.backend.StatisticsServer;
import com.letv.tvos.statistics.model.CustomEvent;
import com.letv.tvos.statistics.model.Event;
import com.letv.tvos.statistics.util.TimeSyncUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final DBOperetor store = DBOperetor.getInstance(app);
	private StatisticsServer server;

	@Before
	public void setUp() throws Exception {
		server = new StatisticsServer();
		UrlSet.setServer(server.getUrl());
		LetvEventAgent.setAppKey("raz_tv");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private int stored() {
		return store.selectEvents(1000, null, true).size();
	}

	@Test
	public void reportsAtMost500EventsAndTheLaunchPolicyDrainsTheRest() throws Exception {
		List<Event> earlier = new ArrayList<Event>();
		for (int i = 0; i < 520; i++) {
			earlier.add(new CustomEvent(TimeSyncUtil.currentProofedTimeMillis(), "earlier", "word", 0, null, null));
		}
		store.saveEvents(earlier);
		LetvEventAgent.setDefaultReportPolicy(app, LetvEventAgent.REPORT_POLICY_LAUNCH);

		new EventManager().onEvent(app, "start", 0, null, null);
		idleUntil(() -> stored() == 0);
		assertEquals(2, server.getBatches().size());
		assertEquals(500, server.getBatches().get(0).getAsJsonArray("cevents").size());
		assertEquals(20, server.getBatches().get(1).getAsJsonArray("cevents").size());
	}

	@Test
	public void proofsTheClockOnlyPast30MinutesAndBackFillsEarlierEvents() throws Exception {
		TimeSyncUtil.state = 0;
		TimeSyncUtil.PROOF_TIME = 0;
		server.setClockAhead(60 * 60 * 1000L);
		EventManager manager = new EventManager();
		manager.onEvent(app, "before", 0, null, null);
		manager.onEventStart(app, "watch", null, null);
		assertEquals(0, manager.unSendEvents.get(0).getProofTime());

		idleUntil(() -> TimeSyncUtil.state == 2);
		assertTrue(Math.abs(TimeSyncUtil.PROOF_TIME - 60 * 60 * 1000L) < 5000);
		manager.onEventEnd(app, "watch", null, null);
		manager.onEvent(app, "after", 0, null, null);
		manager.saveEventToDatBase();
		idleUntil(() -> stored() == 3);
		manager.flush();
		idleUntil(() -> stored() == 0);
		for (JsonObject event : sent(server, "cevents")) {
			long pvt = event.get("pvt").getAsLong();
			assertEquals(TimeSyncUtil.PROOF_TIME, pvt - event.get("dvt").getAsLong(), 1000);
		}
		assertEquals(3, sent(server, "cevents").size());

		server.setClockAhead(10 * 60 * 1000L);
		TimeSyncUtil.proofTime();
		idleUntil(() -> TimeSyncUtil.state == 2);
		assertEquals(0, TimeSyncUtil.PROOF_TIME);
	}

	@Test
	public void aFailedReportKeepsTheEventsForTheNextOne() throws Exception {
		String down = server.getUrl();
		server.stop();
		UrlSet.setServer(down);
		final EventManager manager = new EventManager();
		for (int i = 0; i < 51; i++) {
			manager.onEvent(app, "word", 0, null, null);
		}
		idleUntil(() -> stored() == 51);
		manager.flush();
		idleUntil(() -> manager.networkErrorTime == 1);
		assertEquals(51, stored());

		server = new StatisticsServer();
		UrlSet.setServer(server.getUrl());
		manager.flush();
		idleUntil(() -> stored() == 0);
		assertEquals(51, sent(server, "cevents").size());
		assertEquals(0, manager.networkErrorTime);
	}
}
