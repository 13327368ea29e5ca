package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.VideoView;

import com.qualcomm.vuforia.CameraDevice;
import com.qualcomm.vuforia.Vuforia;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.base.BuyInfo;
import com.renlavex.raz_tv.base.Register;
import com.renlavex.raz_tv.config.AuthUtils;
import com.renlavex.raz_tv.samples.application.utils.GlobalState;
import com.renlavex.raz_tv.utils.CommonConstant;
import com.renlavex.raz_tv.utils.Tools;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The AR card screen on the engine stand-in, started as the hub starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackTest {

	static final String PHONE = "13800000051";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	OauthServer server;
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		new Tools().deleteFile(new File(CommonConstant.raz_english_tv));
		server = new OauthServer(folder.getRoot());
		server.start();
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		GlobalState.gameId = 1;
	}

	@After
	public void tearDown() {
		server.stop();
		CameraDevice.getInstance().hideTargets();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean()
				&& System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Started as MofaActivity.launchVideoPlayback starts it: by class name. */
	ActivityController<VideoPlayback> start() {
		Intent intent = new Intent().setClassName(app.getPackageName(),
				app.getPackageName() + ".samples.VideoPlayback.app.VideoPlayback.VideoPlayback");
		return Robolectric.buildActivity(VideoPlayback.class, intent).setup();
	}

	/**
	 * The licence check stays in force: without a key the session stops with the missing-key
	 * message, and the engine here knows no key, so a key stops it with the invalid-key message.
	 * The card tracking and playback come only after that check.
	 */
	@Test
	public void theSessionStopsAtTheLicenceCheck() throws Exception {
		ActivityController<VideoPlayback> screen = start();
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.getString(R.string.INIT_LICENSE_ERROR_MISSING_KEY), ShadowToast.getTextOfLatestToast());
		assertNull(screen.get().renderer);
		screen.pause().stop().destroy();

		ShadowToast.reset();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("VUFORIA_LICENSE_KEY", "some-key");
		screen = start();
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.getString(R.string.INIT_LICENSE_ERROR_INVALID_KEY), ShadowToast.getTextOfLatestToast());
		assertNull(screen.get().renderer);
		screen.pause().stop().destroy();
	}
}
