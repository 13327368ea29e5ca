package com.calvanex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvanex.api.combokey.OPD_KeyCombo;
import com.calvanex.api.workmode.btcursor.MouseSimulateWorkMode;
import com.talrario.gamesdk.phone.DeviceManagementService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The timing rules of a key combo on a matched pad: one step, its keys, their windows. */
@RunWith(RobolectricTestRunner.class)
public class KeyComboTimingTest {

	DeviceManagementService service;
	final LinkedBlockingQueue<Long> fired = new LinkedBlockingQueue<Long>();

	/** Matches one pad and gives it the combo; each combo that completes puts the real time in fired. */
	void padWith(OPD_KeyCombo combo) throws Exception {
		service = OPD_AgentTest.installService();
		OPD_Agent agent = OPD_Agent.getInstance();
		agent.init(RuntimeEnvironment.getApplication());
		final HashMap<Integer, OPD_VirtualDevice> matched = new HashMap<Integer, OPD_VirtualDevice>();
		agent.setOnDeviceMatchedListener(devices -> matched.putAll(devices));
		agent.OPD_AgentStart();
		shadowOf(Looper.getMainLooper()).idle();
		service.addPad(7, "pad one", "00:11:22:33:44:01", Arrays.asList(OPD_FeatureSet.FEATURE_DIGITAL_A));
		agent.matchDevice(new OPD_FeatureSet(), 1, true);
		matched.get(0).addKeyCombo(combo);
		matched.get(0).setOnComboKeyEventListener(keyCombo -> fired.add(System.currentTimeMillis()));
	}

	/** A step completes on a timer's thread: a pause lets it run before the next key. */
	void key(int keyCode, int event, long pauseAfter) throws Exception {
		service.feedKey(7, keyCode, event);
		Thread.sleep(pauseAfter);
	}

	@Test
	public void aStepNeedsAllItsKeysWithinTheWindowWithNoOtherKeyBetween() throws Exception {
		OPD_KeyCombo ab = new OPD_KeyCombo("A_B");
		ab.addBehavior(1, 4096, 0, 0, 1000);
		ab.addBehavior(1, 4097, 0, 0, 1000);
		padWith(ab);

		key(4096, 0, 100);
		key(4099, 0, 100);   // X between: the step starts again
		key(4097, 0, 300);
		assertEquals(0, fired.size());
		key(4096, 0, 0);     // B is still counted: A completes the step
		assertTrue(fired.poll(2, TimeUnit.SECONDS) != null);
		Thread.sleep(100);   // the step clears itself just after it reports

		key(4096, 0, 1100);
		key(4096, 0, 100);   // A again after its window: the step starts again, this A not counted
		key(4097, 0, 300);
		assertEquals(0, fired.size());
	}

	@Test
	public void aHeldKeyCountsOnlyOnceItIsHeldForItsMinimumTime() throws Exception {
		OPD_KeyCombo hold = new OPD_KeyCombo("HOLD_A");
		hold.addBehavior(1, 4096, 0, 300, 2000);
		padWith(hold);

		key(4096, 0, 100);
		key(4096, 1, 500);   // let go too soon
		assertEquals(0, fired.size());

		long down = System.currentTimeMillis();
		key(4096, 0, 0);
		Long at = fired.poll(2, TimeUnit.SECONDS);
		assertTrue(at != null && at - down >= 300);
	}

	@Test
	public void eachKeyIsCheckedBeforeTheCallThatBringsItReturns() throws Exception {
		OPD_KeyCombo hold = new OPD_KeyCombo("HOLD_A");
		hold.addBehavior(1, 4096, 0, 300, 2000);
		padWith(hold);
		service.feedKey(7, 4096, 0);
		assertTrue(hold.getBehaviorList().get(0).isHappened);

		OPD_KeyCombo mouseHold = new OPD_KeyCombo("HOLD_B");   // the touch and mouse modes' combos too
		mouseHold.addBehavior(1, 4097, 0, 300, 2000);
		MouseSimulateWorkMode mouse = MouseSimulateWorkMode.getInstance(RuntimeEnvironment.getApplication());
		mouse.addKeyCombo(mouseHold);
		mouse.onWorkModeKeyEvent(0, 4097, 0, System.currentTimeMillis());
		assertTrue(mouseHold.getBehaviorList().get(0).isHappened);
	}
}
