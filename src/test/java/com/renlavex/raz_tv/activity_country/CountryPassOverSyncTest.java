package com.renlavex.raz_tv.activity_country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.api.RazApi;
import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.base.Baby;
import com.renlavex.raz_tv.base.Register;
import com.renlavex.raz_tv.config.AuthUtils;
import com.renlavex.raz_tv.service.AudioService;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonSharePreferences;

import example.service.OauthServer;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The result screen of a logged-in child: progress and coins go to the app server. */
@RunWith(RobolectricTestRunner.class)
public class CountryPassOverSyncTest {

	static final String PHONE = "13800000031";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Application app = RuntimeEnvironment.getApplication();
	OauthServer server;
	ActivityController<CountryPassOverActivity> result;

	@Before
	public void logIn() throws Exception {
		server = new OauthServer(folder.getRoot());
		server.start();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
				new AudioService.AudioBinder(new AudioService()));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// each task runs where the screen starts it, in the app's order
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AuthUtils.requestAuthCode(app, PHONE);
		String code = server.smsCode(PHONE);
		new Register().register(app, "phone", "", "", PHONE, code);
		new AccessToken().getPhoneAccessTokenData(app, PHONE, code);
		new Baby(app).createBaby(app, "", "0", "2019-05-01");
	}

	@After
	public void end() {
		if (result != null) {
			result.pause().stop().destroy();
		}
		server.stop();
	}

	@Test
	public void spainsLastGameCompletesTheCountryAndSyncsItsProgressAndCoins() throws Exception {
		// Spain's first two games are done; its third game (bit 4) ends
		new CacheSp().spSetCountryLevel(app, "030000000000000000000000");
		result = Robolectric.buildActivity(CountryPassOverActivity.class,
				new Intent(app, CountryPassOverActivity.class).putExtra("level", 4).putExtra("countryIndex", 1))
				.setup();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("070000000000000000000000", new CacheSp().spGetCountryLevel(app));
		assertEquals("070000000000000000000000", server.gameState(new Baby(app).getId()));
		assertTrue(result.get().findViewById(R.id.country_passover_pass_layout).getVisibility() == View.VISIBLE);
		// the server had no coins, so the local total (these 20) is sent
		assertEquals(20, CommonSharePreferences.getMyJinbi(app));
		assertEquals(20, new JSONObject(RazApi.getProfile(app)).getInt("coin"));
	}
}
