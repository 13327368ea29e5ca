package com.renlavex.raz_tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import com.bftv.fui.usercenter.UserCenterContentProvider;
import com.talrario.gamesdk.game.TvHomeSDK;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.WellcomeActivity;
import com.renlavex.raz_tv.activity_advanced.CountrySelActivity;
import com.renlavex.raz_tv.activity_basic.IslandActivity;
import com.renlavex.raz_tv.activity_pay.BfLoginActivity;
import com.renlavex.raz_tv.activity_read.BookRoomActivity;
import com.renlavex.raz_tv.activity_user.PhoneLoginActivity;
import com.renlavex.raz_tv.activity_wear.WearEarActivity;
import com.renlavex.raz_tv.activity_word.LettersActivity;
import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.base.Register;
import com.renlavex.raz_tv.base.User;
import com.renlavex.raz_tv.config.AuthUtils;
import com.renlavex.raz_tv.helper.HomeSdkManager;
import com.renlavex.raz_tv.helper.HomeSdkManagerTest;
import com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback.MofaActivity;
import com.renlavex.raz_tv.service.UpdateService;

import example.service.OauthServer;

import java.util.Set;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: splash, intro video with the start-up sync, main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static final String PHONE = "13800000018";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	OauthServer server;
	Application app;
	Thread.UncaughtExceptionHandler crashHandler;
	ActivityController<WelcomeActivity> welcome;

	@Before
	public void startServer() throws Exception {
		server = new OauthServer(folder.getRoot());
		server.start();
		app = RuntimeEnvironment.getApplication();
		crashHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	/** The launcher installs the app's crash handler, which ends the process: the test JVM's comes back. */
	@After
	public void stopServer() {
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		if (welcome != null) {
			welcome.pause().stop().destroy();
		}
		server.stop();
	}

	@Test
	public void launcherRunsIntoTheMainMenuAndEachButtonOpensItsScreen() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(WellcomeActivity.class.getName(), launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(WellcomeActivity.class, launch).setup().get();
		await(() -> splash.isFinishing());
		Intent intro = shadowOf(splash).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), intro.getComponent().getClassName());

		welcome = Robolectric.buildActivity(WelcomeActivity.class, intro).setup();
		VideoView video = welcome.get().findViewById(R.id.welcome_video);
		assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.welcome_new,
				shadowOf(video).getVideoURIString());
		await(() -> app.getSharedPreferences("online_config", 0).contains("MiGuFreeEnable_13"));
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		Intent menu = shadowOf(welcome.get()).getNextStartedActivity();
		assertEquals(PlanetSelActivity.class.getName(), menu.getComponent().getClassName());
		assertNull(shadowOf(welcome.get()).getNextStartedActivity());
		assertTrue(welcome.get().isFinishing());

		ActivityController<PlanetSelActivity> planets = Robolectric.buildActivity(PlanetSelActivity.class, menu).setup();
		int[] buttons = { R.id.wearId, R.id.wordsId, R.id.mofaId, R.id.islandId, R.id.countryId, R.id.ebookId,
				R.id.bbLoginId };
		Class<?>[] screens = { WearEarActivity.class, LettersActivity.class, MofaActivity.class,
				SelctedIslandActivity.class, CountrySelActivity.class, BookRoomActivity.class, PhoneLoginActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			planets.get().findViewById(buttons[i]).performClick();
			Intent opened = shadowOf(planets.get()).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			assertNotNull("declared in the manifest", app.getPackageManager().resolveActivity(opened, 0));
		}
		planets.pause().stop().destroy();
	}

	@Test
	public void loggedInTheTokenIsRefreshedAndTheLoginKept() throws Exception {
		logIn();
		String token = new AccessToken().getAccessToken(app);
		startIntro();
		assertTrue(User.isLogin(app));
		assertNotEquals(token, new AccessToken().getAccessToken(app));
		assertNull(ShadowToast.getLatestToast());

		// the main menu of a logged-in user: its login button opens the baby profile and keeps the login
		ActivityController<PlanetSelActivity> planets = Robolectric.buildActivity(PlanetSelActivity.class).setup();
		planets.get().findViewById(R.id.bbLoginId).performClick();
		Intent next = shadowOf(planets.get()).getNextStartedActivity();
		assertEquals("com.renlavex.raz_tv.activity_user.BabyInfoActivity", next.getComponent().getClassName());
		assertFalse(next.getBooleanExtra("improving_info", true));
		assertTrue(User.isLogin(app));
		planets.pause().stop().destroy();
	}

	@Test
	public void anExpiredLoginIsClearedForAGuestToken() throws Exception {
		logIn();
		server.passTime(31L * 24 * 3600 * 1000);
		startIntro();
		assertFalse(User.isLogin(app));
		assertNotEquals("", new AccessToken().getAccessToken(app));
		assertEquals("", new User(app).getPhone());
		assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineTheLoginIsKept() throws Exception {
		logIn();
		String token = new AccessToken().getAccessToken(app);
		server.stop();
		startIntro();
		assertTrue(User.isLogin(app));
		assertEquals(token, new AccessToken().getAccessToken(app));
		assertNull(ShadowToast.getLatestToast());
		server.start();
	}

	@Test
	public void bftvBoxWithoutItsUserWipesTheLocalDataAndLeavesAGuestToken() throws Exception {
		channel("暴风tv");
		UserCenterContentProvider.setAccount(null, null, null, false);
		app.getSharedPreferences("sp_map_level", 0).edit().putInt("map_level", 5).commit();
		startIntro();
		assertFalse(app.getSharedPreferences("sp_map_level", 0).contains("map_level"));
		assertFalse(User.isLogin(app));
		assertNotEquals("", new AccessToken().getAccessToken(app));
	}

	@Test
	public void bftvMainMenuOffersTheNewVersionAndOpensTheBoxLogin() throws Exception {
		channel("暴风tv");
		UserCenterContentProvider.setAccount("bf1018", "kid18", "13800000018", true);
		server.setVersionCode(14);
		ActivityController<PlanetSelActivity> planets = Robolectric.buildActivity(PlanetSelActivity.class).setup();
		assertEquals(BfLoginActivity.class.getName(),
				shadowOf(planets.get()).getNextStartedActivity().getComponent().getClassName());
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent update = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
		assertTrue(update.getStringExtra("url").endsWith("files/raz_tv.apk"));
		planets.pause().stop().destroy();
		UserCenterContentProvider.setAccount(null, null, null, false);
	}

	@Test
	public void miguMainMenuAsksTheHomeSdkForTheLoginAndALockedIslandOpensOnceSignedIn() throws Exception {
		HomeSdkManagerTest.resetSdk();
		channel("咪咕tv");
		server.setOnlineConfig("MiGuFreeEnable_13", "1");
		startIntro();
		ActivityController<PlanetSelActivity> planets = Robolectric.buildActivity(PlanetSelActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("用户没有登录咪咕", ShadowToast.getTextOfLatestToast());
		ActivityController<SelctedIslandActivity> islands = Robolectric.buildActivity(SelctedIslandActivity.class).setup();
		islands.get().findViewById(R.id.sel_island2).performClick();
		assertNull(shadowOf(islands.get()).getNextStartedActivity());

		TvHomeSDK.signIn("migu01");
		islands.get().findViewById(R.id.sel_island2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(HomeSdkManager.isLogin);
		islands.pause().stop().destroy();
		islands = Robolectric.buildActivity(SelctedIslandActivity.class).setup();
		islands.get().findViewById(R.id.sel_island2).performClick();
		assertEquals(IslandActivity.class.getName(),
				shadowOf(islands.get()).getNextStartedActivity().getComponent().getClassName());
		islands.pause().stop().destroy();
		planets.pause().stop(); // its destroy ends the MiGu process
		HomeSdkManagerTest.resetSdk();
	}

	/** The build's channel: the manifest meta-data TD_CHANNEL_ID that Tools reads. */
	public static void channel(String name) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("TD_CHANNEL_ID", name);
	}

	void logIn() {
		logIn(app, server);
	}

	/** Registers PHONE with the stand-in's SMS code and logs it in, as the phone login screen does. */
	static void logIn(Application app, OauthServer server) {
		AuthUtils.requestAuthCode(app, PHONE);
		new Register().register(app, "phone", "", "", PHONE, server.smsCode(PHONE));
		new AccessToken().getPhoneAccessTokenData(app, PHONE, server.smsCode(PHONE));
		new User(app).getUserInfo(app, PHONE);
		assertTrue(User.isLogin(app));
	}

	void startIntro() throws Exception {
		welcome = runIntro();
	}

	/** Starts the intro as the splash does, waits for its start-up threads and runs the main looper. */
	public static ActivityController<WelcomeActivity> runIntro() throws Exception {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<WelcomeActivity> intro = Robolectric.buildActivity(WelcomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)).setup();
		for (Thread worker : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(worker) && worker.getName().startsWith("Thread-")) {
				worker.join(10000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return intro;
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean()
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
