package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.qualcomm.vuforia.Vuforia;
import com.renlavex.raz_tv.MipcaActivityCapture;
import com.renlavex.raz_tv.MipcaActivityCaptureTest;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity_magic_moment.MagicMomentActivity;
import com.renlavex.raz_tv.activity_user.PhoneLoginActivity;
import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.base.BuyInfo;
import com.renlavex.raz_tv.base.Register;
import com.renlavex.raz_tv.config.AuthUtils;
import com.renlavex.raz_tv.samples.application.utils.GlobalState;
import com.renlavex.raz_tv.utils.CommonConstant;
import com.renlavex.raz_tv.utils.CommonSharePreferences;
import com.renlavex.raz_tv.utils.Tools;

import device.camera.CardCamera;
import example.service.OauthServer;

import java.io.File;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The magic-card hub: the magic-moment clip, and the purchase gate of the card. */
@RunWith(RobolectricTestRunner.class)
public class MofaActivityTest {

	static final String PHONE = "13800000031";
	static final String VIDEO_PLAYBACK = "com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback.VideoPlayback";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	OauthServer server;
	String base;
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		new Tools().deleteFile(new File(CommonConstant.raz_english_tv));
		server = new OauthServer(folder.getRoot());
		base = server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	void logIn() {
		AuthUtils.requestAuthCode(app, PHONE);
		new Register().register(app, "phone", "", "", PHONE, server.smsCode(PHONE));
		new AccessToken().getPhoneAccessTokenData(app, PHONE, server.smsCode(PHONE));
	}

	static Intent next(Activity activity, String expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected, intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void theMagicMomentClipPlaysFromTheContentHostAndClosesAtItsEnd() {
		MofaActivity hub = Robolectric.buildActivity(MofaActivity.class).setup().get();
		hub.findViewById(R.id.magicMomentButton).performClick();
		Intent intent = next(hub, MagicMomentActivity.class.getName());

		MagicMomentActivity clip = Robolectric.buildActivity(MagicMomentActivity.class, intent).setup().get();
		VideoView video = (VideoView) clip.findViewById(R.id.queue_video);
		assertEquals(base + "files/ad_card01.mp4", shadowOf(video).getVideoURIString());
		assertEquals(View.VISIBLE, clip.topLayout.getVisibility());
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertEquals(View.GONE, clip.topLayout.getVisibility());
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(clip.isFinishing());
	}

	@Test
	public void offlineTheClipIsNotOpened() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		MofaActivity hub = Robolectric.buildActivity(MofaActivity.class).setup().get();
		hub.findViewById(R.id.magicMomentButton).performClick();
		assertEquals(null, shadowOf(hub).getNextStartedActivity());
		assertEquals(app.getString(R.string.magicmoment_network_not_connect), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theCardPlaysOnlyOnceBoughtOtherwiseItsDialogAsks() {
		GlobalState.gameId = 0;
		MofaActivity hub = Robolectric.buildActivity(MofaActivity.class).setup().get();
		// a visitor: owned / buy / log in
		hub.findViewById(R.id.playButton).performClick();
		assertEquals(1, GlobalState.gameId);
		assertEquals(null, shadowOf(hub).getNextStartedActivity());
		assertEquals(View.VISIBLE, hub.loginLayout.getVisibility());
		hub.loginButton.performClick();
		next(hub, PhoneLoginActivity.class.getName());

		// logged in, not bought: owned / buy
		logIn();
		hub.findViewById(R.id.playButton).performClick();
		assertEquals(null, shadowOf(hub).getNextStartedActivity());
		assertEquals(View.GONE, hub.loginLayout.getVisibility());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(R.drawable.mofa_pay_normal, shadowOf(hub.findViewById(R.id.statusImage).getBackground()).getCreatedFromResId());

		// bought: the card's video is there, so the AR playback opens
		server.recordPurchase(PHONE, "4000001");
		new BuyInfo().getBuyInfo(app);
		new File(CommonConstant.raz_english_tv + "raz_card_video").mkdirs();
		assertTrue(new File(CommonConstant.raz_english_tv + "raz_card_video/rat_1.mp4").mkdir());
		GlobalState.gameId = 0;
		hub.findViewById(R.id.playButton).performClick();
		next(hub, VIDEO_PLAYBACK);
		assertEquals(1, GlobalState.gameId);
	}

	@Test
	public void theFreeVideoOpensThePlaybackAsGame6() {
		MofaActivity hub = Robolectric.buildActivity(MofaActivity.class).setup().get();
		hub.findViewById(R.id.openVideoButton).performClick();
		next(hub, VIDEO_PLAYBACK);
		assertEquals(6, GlobalState.gameId);
		assertFalse(hub.isFinishing());
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean()
				&& System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}
}
