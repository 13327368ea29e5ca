package com.calvanex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvanex.api.example.OPDExampleActivity;
import com.calvanex.api.test.MainActivity;
import com.calvanex.api.ui.GamePadShowActivity;
import com.calvanex.api.ui.OPD_DeviceMatchActivity;
import com.calvanex.api.ui.ResourceUtils;
import com.talrario.gamesdk.phone.DeviceManagementService;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 20: the controller SDK's demo console, device match screen, two-pad example and key-map picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ControllerScreensTest {

	/** the features the console's match button asks for */
	static final List<Integer> CONSOLE_FEATURES = Arrays.asList(20489, 20490, 20481, 20482, 20484, 20485, 20492, 20493, 20494, 20495);

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	DeviceManagementService service;
	MainActivity console;

	/** Two pads are on; the console's match button opens the device match screen. */
	ActivityController<OPD_DeviceMatchActivity> openMatchScreen() throws Exception {
		service = OPD_AgentTest.installService();
		service.addPad(7, "pad one", "00:11:22:33:44:01", CONSOLE_FEATURES);
		service.addPad(9, "pad two", "00:11:22:33:44:02", CONSOLE_FEATURES);
		console = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		console.findViewById(R.id.button1).performClick();
		Intent matchIntent = shadowOf(console).getNextStartedActivity();
		assertEquals(OPD_DeviceMatchActivity.class.getName(), matchIntent.getComponent().getClassName());
		ActivityController<OPD_DeviceMatchActivity> matchController = Robolectric.buildActivity(OPD_DeviceMatchActivity.class, matchIntent).setup();
		idle();
		return matchController;
	}

	@Test
	public void consoleMatchesTwoPadsOnTheMatchScreenAndTheExampleShowsTheirInput() throws Exception {
		ActivityController<OPD_DeviceMatchActivity> matchController = openMatchScreen();
		OPD_DeviceMatchActivity match = matchController.get();
		ListView pads = match.findViewById(ResourceUtils.getId(match, "opd_layout_connectdevicelist"));
		assertEquals(2, pads.getAdapter().getCount());
		LinearLayout slots = match.findViewById(ResourceUtils.getId(match, "opd_layout_matcheddevice_layout"));
		assertEquals(4, slots.getChildCount());

		pads.performItemClick(null, 1, 1);   // pad two first: it takes slot one
		pads.performItemClick(null, 0, 0);
		idle();
		TextView slotOne = slots.getChildAt(0).findViewById(ResourceUtils.getId(match, "opd_layout_md_item_info"));
		TextView slotThree = slots.getChildAt(2).findViewById(ResourceUtils.getId(match, "opd_layout_md_item_info"));
		assertEquals("已连接", slotOne.getText().toString());
		assertEquals("未连接", slotThree.getText().toString());
		((Button) match.findViewById(ResourceUtils.getId(match, "opd_layout_matchdevice_btn"))).performClick();
		assertTrue(match.isFinishing());
		matchController.pause().stop().destroy();
		assertEquals(2, OPD_Agent.getInstance().getMathcedDeviceCount());
		assertEquals(1, OPD_Agent.getInstance().getLocalAgentWorkMode());

		idle();
		Intent exampleIntent = shadowOf(console).getNextStartedActivity();
		assertEquals(OPDExampleActivity.class.getName(), exampleIntent.getComponent().getClassName());
		Activity example = Robolectric.buildActivity(OPDExampleActivity.class, exampleIntent).setup().get();
		service.feedKey(9, 4096, 0);
		service.feedKey(7, 4097, 0);
		service.feedMotion(7, 12292, 0.5f, -0.25f, 0f);
		idle();
		assertEquals("按键 : A", ((TextView) example.findViewById(R.id.textView4Key)).getText().toString());
		assertEquals("第1个手柄", ((TextView) example.findViewById(R.id.playerOrder)).getText().toString());
		assertEquals("右摇杆-0.25", ((TextView) example.findViewById(R.id.textView4Direct2)).getText().toString());
		assertTrue(((TextView) console.findViewById(R.id.textView1)).getText().toString().contains("设置回调设备监听器"));
	}

	@Test
	public void aClickOnAFilledSlotFreesItsPadBeforeTheMatch() throws Exception {
		OPD_DeviceMatchActivity match = openMatchScreen().get();
		ListView pads = match.findViewById(ResourceUtils.getId(match, "opd_layout_connectdevicelist"));
		LinearLayout slots = match.findViewById(ResourceUtils.getId(match, "opd_layout_matcheddevice_layout"));
		pads.performItemClick(null, 0, 0);
		pads.performItemClick(null, 1, 1);
		idle();
		slots.getChildAt(0).findViewById(ResourceUtils.getId(match, "opd_layout_md_item_name")).performClick();
		idle();
		TextView slotTwo = slots.getChildAt(1).findViewById(ResourceUtils.getId(match, "opd_layout_md_item_info"));
		assertEquals("未连接", slotTwo.getText().toString());
		((Button) match.findViewById(ResourceUtils.getId(match, "opd_layout_matchdevice_btn"))).performClick();
		assertEquals(1, OPD_Agent.getInstance().getMathcedDeviceCount());
	}

	@Test
	public void aPadBoundAgainAfterAFreedSlotTakesASlotOfItsOwn() throws Exception {
		OPD_DeviceMatchActivity match = openMatchScreen().get();
		ListView pads = match.findViewById(ResourceUtils.getId(match, "opd_layout_connectdevicelist"));
		LinearLayout slots = match.findViewById(ResourceUtils.getId(match, "opd_layout_matcheddevice_layout"));
		pads.performItemClick(null, 0, 0);
		pads.performItemClick(null, 1, 1);
		idle();
		slots.getChildAt(0).findViewById(ResourceUtils.getId(match, "opd_layout_md_item_name")).performClick();
		idle();
		pads.performItemClick(null, 0, 0);   // pad one again: slot two, not pad two's
		((Button) match.findViewById(ResourceUtils.getId(match, "opd_layout_matchdevice_btn"))).performClick();
		assertEquals(2, OPD_Agent.getInstance().getMathcedDeviceCount());
	}

	@Test
	public void aClickOnTheListRowOfABoundPadDisconnectsAndFreesIt() throws Exception {
		OPD_DeviceMatchActivity match = openMatchScreen().get();
		ListView pads = match.findViewById(ResourceUtils.getId(match, "opd_layout_connectdevicelist"));
		pads.performItemClick(null, 0, 0);
		pads.performItemClick(null, 1, 1);
		idle();
		pads.performItemClick(null, 0, 0);   // pad one is bound: the click disconnects it
		idle();
		assertEquals(1, OPD_Agent.getInstance().getConnectedDeviceCount());
		((Button) match.findViewById(ResourceUtils.getId(match, "opd_layout_matchdevice_btn"))).performClick();
		assertEquals(1, OPD_Agent.getInstance().getMathcedDeviceCount());
	}

	@Test
	public void keyMapPictureDrawsTheMenuProfileOnThePictureAtScreenSize() throws Exception {
		Intent show = new Intent().putExtra("picture", "opd_gamepadmenu_config/opd_gamepad.png")
				.putExtra("xml", "opd_gamepadmenu_config/opd_gamepad_menu.xml");
		GamePadShowActivity picture = Robolectric.buildActivity(GamePadShowActivity.class, show).setup().get();
		ImageView image = picture.findViewById(ResourceUtils.getId(picture, "gamepadmenu_image"));
		for (int i = 0; i < 100 && image.getDrawable() == null; i++) {   // the profile loads on its own thread
			Thread.sleep(20);
			idle();
		}
		assertEquals(1280, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		picture.sendBroadcast(new Intent(GamePadShowActivity.GAMEINFOACTIVITY_FINISH));
		idle();
		assertTrue(picture.isFinishing());
	}

	@Test
	public void theControllerReadsAllThreeAxesOfAStick() throws Exception {
		service = OPD_AgentTest.installService();
		service.addPad(7, "pad one", "00:11:22:33:44:01", Arrays.asList(OPD_FeatureSet.FEATURE_ANALOG_LJOY));
		OPD_Controller controller = OPD_Controller.getInstance(RuntimeEnvironment.getApplication());
		controller.init("" + OPD_FeatureSet.FEATURE_ANALOG_LJOY, 1, false, true, false);
		idle();
		assertEquals(1, controller.getMatchedDeviceCount());
		service.feedMotion(7, 12288, 0.5f, -0.25f, 0.75f);
		assertEquals(-0.25f, controller.getAxisValue(12290, 0), 0f);
		assertEquals(0.75f, controller.getAxisValue(12291, 0), 0f);
		controller.exit();
	}
}
