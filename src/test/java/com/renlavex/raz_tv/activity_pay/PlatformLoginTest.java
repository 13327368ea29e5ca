package com.renlavex.raz_tv.activity_pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.bftv.fui.usercenter.UserCenterContentProvider;
import com.letv.tvos.gamecenter.GameCenterServer;
import com.letv.tvos.sdk.LetvSdk;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity.StartTest;
import com.renlavex.raz_tv.activity.WelcomeActivity;
import com.renlavex.raz_tv.activity_user.BabyInfoActivity;
import com.renlavex.raz_tv.base.Baby;
import com.renlavex.raz_tv.base.User;
import com.renlavex.raz_tv.utils.CommonSharePreferences;

import example.service.OauthServer;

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
import org.robolectric.shadows.ShadowToast;

/** The platform logins: Letv through LetvSdk and the game-center app, Bftv through the box's user centre. */
@RunWith(RobolectricTestRunner.class)
public class PlatformLoginTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	OauthServer server;
	Application app;

	@Before
	public void startServer() throws Exception {
		server = new OauthServer(folder.getRoot());
		server.start();
		app = RuntimeEnvironment.getApplication();
		UserCenterContentProvider.setAccount(null, null, null, false);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The host program that the screen's startActivityForResult reaches answers, and its result comes back. */
	@SuppressWarnings("unchecked")
	static void answer(Activity screen) throws Exception {
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		String host = screen.getPackageManager().resolveActivity(started.intent, 0).activityInfo.name;
		Activity answer = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(host), new Intent(started.intent))
				.create().get();
		shadowOf(screen).receiveResult(started.intent, shadowOf(answer).getResultCode(),
				shadowOf(answer).getResultIntent());
	}

	@Test
	public void letvLoginThroughTheAccountSdkRegistersTheUserAndOpensTheBabyProfile() throws Exception {
		GameCenterServer gameCenter = GameCenterServer.start();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.letv.tvos.gamecenter";
		info.versionCode = 3014;
		shadowOf(app.getPackageManager()).installPackage(info);
		try {
			LetvLoginActivity login = Robolectric.buildActivity(LetvLoginActivity.class).setup().get();
			// nobody signed in on the game center yet: the login fails
			answer(login);
			waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
			// the user signs in there, then presses the login button
			gameCenter.signIn(1001, "kid01", false);
			login.findViewById(R.id.letv_btnLogin).performClick();
			answer(login);
			waitFor(login::isFinishing);
			assertTrue(User.isLogin(app));
			assertEquals("kid01", CommonSharePreferences.getLetvOpenid(app));
			Intent next = shadowOf(login).getNextStartedActivity();
			assertEquals(BabyInfoActivity.class.getName(), next.getComponent().getClassName());
			assertTrue(next.getBooleanExtra("improving_info", false));
		} finally {
			LetvSdk.getInstance().logout();
			gameCenter.stop();
		}
	}

	@Test
	public void bftvLoginThroughTheUserCentreRegistersTheUserAndCreatesTheBaby() throws Exception {
		UserCenterContentProvider.setAccount("bf1001", "kid02", "13800000031", false);
		BfLoginActivity login = Robolectric.buildActivity(BfLoginActivity.class).setup().get();
		// not signed in on the box: the user centre's third-login screen
		waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
		answer(login);
		waitFor(login::isFinishing);
		assertTrue(User.isLogin(app));
		assertEquals("bf1001", CommonSharePreferences.getLetvOpenid(app));
		assertNotEquals("", new Baby(app).getId());
		assertEquals("1", new Baby(app).getGender());
		// a first login ends as a returning user's does, and the next start on the box keeps it
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		StartTest.channel("暴风tv");
		ActivityController<WelcomeActivity> intro = StartTest.runIntro();
		assertTrue(User.isLogin(app));
		assertEquals("bf1001", CommonSharePreferences.getBfUid(app));
		intro.pause().stop().destroy();
	}

	@Test
	public void aPlatformUserTheServerRefusesToRegisterIsToldSoOnce() throws Exception {
		// a user centre account without a uid: the server answers "404" to the token and refuses the register
		UserCenterContentProvider.setAccount("", "kid03", "", true);
		BfLoginActivity login = Robolectric.buildActivity(BfLoginActivity.class).setup().get();
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("openid missing"));
		assertFalse(User.isLogin(app));
		assertFalse(login.isFinishing());
		login.finish();
	}
}
