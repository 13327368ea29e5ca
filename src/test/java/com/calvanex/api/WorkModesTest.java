package com.calvanex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvanex.api.test.KeyboardTestActivity;
import com.calvanex.api.test.MainActivity;
import com.calvanex.api.ui.OPD_KeyBoardActivity;
import com.calvanex.api.workmode.btcursor.BtCursor;
import com.calvanex.api.workmode.btcursor.OPD_CursorServices;
import com.talrario.gamesdk.phone.DeviceManagementService;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 21: the work modes the demo console switches to, driven by a pad through the service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = InjectedInput.class)
public class WorkModesTest {

	DeviceManagementService service;
	MainActivity console;

	ActivityController<MainActivity> consoleController;

	void startConsole() throws Exception {
		service = OPD_AgentTest.installService();
		service.addPad(7, "pad one", "00:11:22:33:44:01", ControllerScreensTest.CONSOLE_FEATURES);
		consoleController = Robolectric.buildActivity(MainActivity.class).setup();
		console = consoleController.get();
		ControllerScreensTest.idle();
	}

	/** A pad event comes in on the service's thread, as binder calls do, not on the main thread. */
	void padKey(int keyCode, int event) {
		Thread binder = new Thread(() -> {
			try {
				service.feedKey(7, keyCode, event);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		binder.start();
		try {
			binder.join();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	void padPress(int keyCode) {
		padKey(keyCode, 0);
		padKey(keyCode, 1);
	}

	/** Idles the main looper until the condition holds, for up to five seconds. */
	static boolean await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			ControllerScreensTest.idle();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(20);
		}
		return false;
	}

	String consoleLog() {
		return ((TextView) console.findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void touchScreenModeTapsWhereTheProfilePlacesThePadKey() throws Exception {
		startConsole();
		console.findViewById(R.id.button_paser).performClick();
		assertEquals(2, OPD_Agent.getInstance().getLocalAgentWorkMode());
		assertEquals(Integer.valueOf(2), service.getWorkMode(1));
		// the profile loads on its own thread: press A until its 1280x720 position is tapped
		assertTrue(await(() -> {
			padKey(4096, 0);
			return consoleLog().equals("触屏：1100.0---------560.0");
		}));
	}

	@Test
	public void padKeyboardTypesWithTheHidKeysOfTheProfile() throws Exception {
		startConsole();
		console.findViewById(R.id.button_keyboard).performClick();
		Intent test = shadowOf(console).getNextStartedActivity();
		assertEquals(KeyboardTestActivity.class.getName(), test.getComponent().getClassName());
		consoleController.pause().stop();
		ActivityController<KeyboardTestActivity> testController = Robolectric.buildActivity(KeyboardTestActivity.class, test).setup();
		Activity keyboardTest = testController.get();
		TextView field = keyboardTest.findViewById(R.id.editText1);
		field.performClick();
		assertEquals(4, OPD_Agent.getInstance().getLocalAgentWorkMode());
		Intent keyboardIntent = shadowOf(console).getNextStartedActivity();
		assertEquals(OPD_KeyBoardActivity.class.getName(), keyboardIntent.getComponent().getClassName());
		testController.pause().stop();
		Activity keyboard = Robolectric.buildActivity(OPD_KeyBoardActivity.class, keyboardIntent).setup().get();
		// the window's first key, A, takes the focus, as when a window gains focus off touch mode
		assertTrue(keyboard.getWindow().getDecorView().findViewWithTag("A").requestFocus());

		// the HID profile loads on its own thread: press the pad's A until the key A is typed
		assertTrue(await(() -> {
			padPress(4096);
			return field.getText().length() > 0;
		}));

		padPress(4097);   // B is Back: the keyboard reports the text and closes
		ControllerScreensTest.idle();
		assertTrue(keyboard.isFinishing());
		assertEquals(1, OPD_Agent.getInstance().getLocalAgentWorkMode());
		assertTrue(field.getText().toString().matches("A+"));
	}

	ServiceController<OPD_CursorServices> cursor;

	/** Runs the cursor service's commands that the mouse mode started, as Android would. */
	void deliverCursorCommands() {
		Intent command;
		while ((command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (cursor == null)
				cursor = Robolectric.buildService(OPD_CursorServices.class, command).create();
			cursor.withIntent(command).startCommand(0, 0);
		}
	}

	@Test
	public void touchComboSwitchesToTheMouseWhoseCursorClicksWhereThePadMovedIt() throws Exception {
		startConsole();
		console.findViewById(R.id.button_paser).performClick();
		padKey(4099, 0);   // X and Y down within a second: touch_keycombo2, the mouse
		Thread.sleep(100);
		padKey(4100, 0);
		assertTrue(await(() -> OPD_Agent.getInstance().getLocalAgentWorkMode() == 3));
		assertEquals(Integer.valueOf(3), service.getWorkMode(1));
		deliverCursorCommands();
		View overlay = ReflectionHelpers.getField(BtCursor.getInstance(RuntimeEnvironment.getApplication()), "mView");
		assertFalse(overlay.willNotDraw());   // the window draws the cursor

		service.feedMotion(7, 0x3004, 1f, 0f, 0f);   // right, up to the edge of the 1280x720 screen
		assertTrue(await(() -> {
			padKey(4106, 0);
			deliverCursorCommands();
			return consoleLog().equals("触屏：1257.5---------360.0");
		}));

		console.findViewById(R.id.button_hid).performClick();   // leaving the mouse stops its cursor service
		assertEquals(4, OPD_Agent.getInstance().getLocalAgentWorkMode());
		assertEquals(OPD_CursorServices.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void mouseHideComboGoesBackToTheModeBeforeTheMouse() throws Exception {
		startConsole();
		console.findViewById(R.id.button_hid).performClick();
		service.feedSystemCombokey("system_combokey_mouse");
		assertEquals(3, OPD_Agent.getInstance().getLocalAgentWorkMode());
		service.feedSystemCombokey("system_combokey_mouse_hide");
		assertEquals(4, OPD_Agent.getInstance().getLocalAgentWorkMode());
		assertEquals(Integer.valueOf(4), service.getWorkMode(1));
	}

	@Test
	public void withoutTheServiceAppTheConsoleAsksForItAndSwitchesNoMode() {
		OPD_AgentTest.resetSdk();
		console = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("请先安装服务端", ShadowToast.getTextOfLatestToast());
		console.findViewById(R.id.button_hid).performClick();
		assertEquals(1, OPD_Agent.getInstance().getLocalAgentWorkMode());
	}
}
