package com.renlavex.raz_tv.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.talrario.gamesdk.game.TvHomeSDK;
import com.talrario.gamesdk.loader.ApkManager;
import com.talrario.homesdk.HomeSDK;

import host.RawRsaProvider;

import java.io.File;
import java.security.Security;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeSdkManagerTest {

	/** The SDK's singletons outlive a test in Robolectric's class loader: a test starts them afresh, nobody signed in. */
	public static void resetSdk() {
		Security.addProvider(new RawRsaProvider());
		ReflectionHelpers.setStaticField(HomeSDK.class, "mInstance", null);
		ReflectionHelpers.setStaticField(ApkManager.class, "sInstance", null);
		HomeSdkManager.homeSdk = null;
		HomeSdkManager.isLogin = false;
		TvHomeSDK.signIn(null);
	}

	@Test
	public void loginCheckAnswersThroughTheLoadedPluginAndExitReachesIt() {
		resetSdk();
		Application app = RuntimeEnvironment.getApplication();
		HomeSdkManager.login(app);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(HomeSdkManager.isLogin);
		assertEquals("用户没有登录咪咕", ShadowToast.getTextOfLatestToast());

		String path = app.getSharedPreferences("sdk_update_data", 0).getString("current_plugin_path", null);
		assertTrue(path, new File(path).getName().matches("sdkres_1_.{16}\\.apk"));
		assertTrue(new File(path).isFile());
		assertEquals(path, ApkManager.getInstance(app).getLoadPath());
		// a stored plug-in whose name code does not match its content is not loaded: a fresh copy is
		File forged = new File(new File(path).getParent(), "sdkres_1_AAAAAAAAAAAAAAAA.apk");
		assertTrue(new File(path).renameTo(forged));
		app.getSharedPreferences("sdk_update_data", 0).edit().putString("current_plugin_path", forged.getPath()).commit();
		assertEquals(path, ApkManager.getInstance(app).getLoadPath());

		TvHomeSDK plugin = TvHomeSDK.current();
		assertNotNull(plugin.getSdkResources());
		assertNotNull(plugin.getMakerLogo());
		TvHomeSDK.signIn("user1");
		assertFalse(HomeSdkManager.checkLogin(app));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(HomeSdkManager.isLogin);
		assertEquals("用户已登录咪咕！", ShadowToast.getTextOfLatestToast());

		HomeSdkManager.exitGame();
		assertFalse(plugin.isGameRunning());
	}
}
