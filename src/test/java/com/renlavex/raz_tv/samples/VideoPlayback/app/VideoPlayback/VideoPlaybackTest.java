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
 * The AR card screen on the engine stand-in: the session starts with the licence key, a card
 * held to the camera plays its video on a tap, then full screen. The GL thread's calls
 * (onSurfaceCreated, onDrawFrame) are made by the test, as Robolectric has no GL surface.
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

	@Test
	public void aBoughtCardHeldToTheCameraPlaysItsVideoOnATapThenFullScreen() throws Exception {
		AuthUtils.requestAuthCode(app, PHONE);
		new Register().register(app, "phone", "", "", PHONE, server.smsCode(PHONE));
		new AccessToken().getPhoneAccessTokenData(app, PHONE, server.smsCode(PHONE));
		server.recordPurchase(PHONE, "4000001");
		new BuyInfo().getBuyInfo(app);
		File video = new File(CommonConstant.raz_english_tv + "raz_card_video/rat_1.mp4");
		video.getParentFile().mkdirs();
		video.createNewFile();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("VUFORIA_LICENSE_KEY", "run-key");
		Vuforia.acceptLicenseKey("run-key");

		ActivityController<VideoPlayback> screen = start();
		VideoPlayback playback = screen.get();
		await(() -> playback.renderer != null);
		assertTrue(VideoPlayback.unlocked);
		assertTrue(playback.renderer.renderReady);

		VideoRenderer renderer = playback.renderer;
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1280, 720);
		CameraDevice.getInstance().showTarget("rat_2", 640, 360, 1f);
		renderer.onDrawFrame(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PlayerStatus.READY, playback.videoPlayers[1].getStatus());

		long t = SystemClock.uptimeMillis();
		playback.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 640, 360, 0));
		playback.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 640, 360, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(PlayerStatus.PLAYING, playback.videoPlayers[1].getStatus());
		assertEquals(PlayerStatus.READY, playback.videoPlayers[0].getStatus());

		assertTrue(playback.menuProcess(4));
		ShadowActivity.IntentForResult full = shadowOf(playback).getNextStartedActivityForResult();
		assertEquals(FullscreenPlayback.class.getName(), full.intent.getComponent().getClassName());
		assertEquals(1, full.requestCode);
		assertEquals("rat_2.mp4", full.intent.getStringExtra("movieName"));
		assertEquals(PlayerStatus.PAUSED, playback.videoPlayers[1].getStatus());

		// back from the full-screen player: the card goes on playing from where that one was
		screen.pause();
		ActivityController<FullscreenPlayback> fullscreen = Robolectric.buildActivity(FullscreenPlayback.class,
				new Intent(full.intent)).setup();
		assertTrue(((VideoView) fullscreen.get().findViewById(R.id.surface_view)).isPlaying());
		((VideoView) fullscreen.get().findViewById(R.id.surface_view)).seekTo(3000);
		fullscreen.get().onBackPressed();
		ShadowActivity back = shadowOf(fullscreen.get());
		assertTrue(fullscreen.get().isFinishing());
		shadowOf(playback).receiveResult(full.intent, back.getResultCode(), back.getResultIntent());
		screen.resume();
		renderer.onDrawFrame(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PlayerStatus.PLAYING, playback.videoPlayers[1].getStatus());
		assertEquals(3000, playback.videoPlayers[1].getCurrentPosition());
		assertEquals(PlayerStatus.READY, playback.videoPlayers[0].getStatus());
		screen.pause().stop().destroy();
	}

	@Test
	public void withoutALicenceKeyTheSessionDoesNotStart() throws Exception {
		ActivityController<VideoPlayback> screen = start();
		VideoPlayback playback = screen.get();
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.getString(R.string.INIT_LICENSE_ERROR_MISSING_KEY), ShadowToast.getTextOfLatestToast());
		assertNull(playback.renderer);
		screen.pause().stop().destroy();
	}
}
