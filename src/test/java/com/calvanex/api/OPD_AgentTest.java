package com.calvanex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.calvanex.api.combokey.OPD_KeyCombo;
import com.calvanex.api.example.OPD_EventListeners;
import com.calvanex.api.opd_event.OPD_KeyEvent;
import com.calvanex.api.opd_event.OPD_MotionEvent;
import com.calvanex.api.workmode.btcursor.BtCursor;
import com.calvanex.api.workmode.btcursor.MouseSimulateWorkMode;
import com.calvanex.api.workmode.hidsimulator.HidSimulatorWorkMode;
import com.calvanex.api.workmode.standard.StandardWorkMode;
import com.calvanex.api.workmode.touchscreen.TouchScreenWorkMode;
import com.talrario.gamesdk.phone.DeviceManagementService;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OPD_AgentTest {

	/** Installs the controller service stand-in where the agent looks for it, and returns it. */
	static DeviceManagementService installService() {
		resetSdk();
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.talrario.gamesdk.phone";
		shadowOf(app.getPackageManager()).installPackage(info);
		DeviceManagementService service = Robolectric.setupService(DeviceManagementService.class);
		Intent bind = new Intent(DeviceManagementService.ACTION).setPackage(info.packageName);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(info.packageName, DeviceManagementService.class.getName()), service.onBind(bind));
		return service;
	}

	/** The SDK's singletons outlive a test in Robolectric's class loader: each test starts them afresh. */
	static void resetSdk() {
		for (Class<?> type : new Class<?>[] { OPD_Agent.class, StandardWorkMode.class, HidSimulatorWorkMode.class,
				MouseSimulateWorkMode.class, TouchScreenWorkMode.class, BtCursor.class, OPD_EventListeners.class })
			for (Field field : type.getDeclaredFields())
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == type)
					ReflectionHelpers.setStaticField(field, null);
	}

	@Test
	public void bindsMatchesTwoPadsAndDeliversKeyStickAndCombo() throws Exception {
		DeviceManagementService service = installService();
		OPD_Agent agent = OPD_Agent.getInstance();
		agent.init(RuntimeEnvironment.getApplication());
		final List<Integer> serviceStates = new CopyOnWriteArrayList<Integer>();
		agent.setOnServiceConnectStateChangedListener(event -> serviceStates.add(event.getStateCode()));
		final HashMap<Integer, OPD_VirtualDevice> matched = new HashMap<Integer, OPD_VirtualDevice>();
		agent.setOnDeviceMatchedListener(devices -> matched.putAll(devices));
		agent.OPD_AgentStart();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(16385), serviceStates);

		List<Integer> padFeatures = Arrays.asList(OPD_FeatureSet.FEATURE_DIGITAL_A, OPD_FeatureSet.FEATURE_ANALOG_LJOY);
		service.addPad(7, "pad one", "00:11:22:33:44:01", padFeatures);
		service.addPad(9, "pad two", "00:11:22:33:44:02", padFeatures);
		assertEquals(2, agent.getConnectedDeviceCount());
		OPD_FeatureSet needs = new OPD_FeatureSet();
		needs.addInputFeature(OPD_FeatureSet.FEATURE_DIGITAL_A);
		needs.addInputFeature(OPD_FeatureSet.FEATURE_ANALOG_LJOY);
		agent.matchDevice(needs, 2, true);
		assertEquals(2, matched.size());
		assertEquals("00:11:22:33:44:02", matched.get(1).getPhysicalDeivceName());

		OPD_VirtualDevice second = matched.get(1);
		final List<OPD_KeyEvent> keys = new CopyOnWriteArrayList<OPD_KeyEvent>();
		final List<OPD_MotionEvent> sticks = new CopyOnWriteArrayList<OPD_MotionEvent>();
		final CountDownLatch combo = new CountDownLatch(1);
		second.setKeyEventListener(keys::add);
		second.setMotionEventListener(sticks::add);
		second.setOnComboKeyEventListener(keyCombo -> combo.countDown());
		OPD_KeyCombo stickThenA = new OPD_KeyCombo("STICK_RIGHT_A");
		stickThenA.addBehavior(1, 12288, 12289, 0.9f, 1.1f, 0, 2000);
		stickThenA.addBehavior(1, 4096, 0, 0, 2000);
		second.addKeyCombo(stickThenA);

		service.feedMotion(9, 12288, 1.0f, 0f, 0f);
		Thread.sleep(100);
		service.feedKey(9, 4096, 0);
		assertTrue(combo.await(5, TimeUnit.SECONDS));
		assertEquals(1, keys.size());
		assertEquals(4096, keys.get(0).getKeyCode());
		assertEquals(1, keys.get(0).getVirtualDeviceID());
		assertEquals(1, sticks.size());
		assertEquals(1.0f, sticks.get(0).getMotionValue()[0], 0f);

		agent.matchDevice(needs, 1, true);   // a later match for one pad leaves no second pad matched
		assertEquals(1, agent.getMathcedDeviceCount());
		agent.OPD_AgentDestroy();
	}
}
