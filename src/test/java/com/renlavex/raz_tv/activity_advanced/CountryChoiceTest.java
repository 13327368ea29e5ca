package com.renlavex.raz_tv.activity_advanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity.BuyDialog2Activity;
import com.renlavex.raz_tv.activity_country.LevelEurope1_0Activity;
import com.renlavex.raz_tv.activity_user.PhoneLoginActivity;
import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.base.Baby;
import com.renlavex.raz_tv.base.Register;
import com.renlavex.raz_tv.config.AuthUtils;
import com.renlavex.raz_tv.service.AudioService;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonConstant;
import com.renlavex.raz_tv.utils.Tools;

import example.service.OauthServer;

import java.io.File;
import java.time.Duration;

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

/**
 * The country course's choice screens: the country grid with its locks, a country's games with
 * their flags, and the country's introduction.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryChoiceTest {

	static final String PHONE = "13800000021";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Application app = RuntimeEnvironment.getApplication();
	OauthServer server;
	ActivityController<? extends Activity> screen;

	@Before
	public void start() throws Exception {
		server = new OauthServer(folder.getRoot());
		server.start();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
				new AudioService.AudioBinder(new AudioService()));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void end() {
		if (screen != null) {
			screen.pause().stop().destroy();
		}
		server.stop();
		new Tools().deleteFile(new File(CommonConstant.raz_english_tv));
	}

	void logIn() throws Exception {
		AuthUtils.requestAuthCode(app, PHONE);
		String code = server.smsCode(PHONE);
		new Register().register(app, "phone", "", "", PHONE, code);
		new AccessToken().getPhoneAccessTokenData(app, PHONE, code);
		new Baby(app).createBaby(app, "", "0", "2019-05-01");
	}

	/** England's pack is on the device (the file ResourceLoadChecker looks for). */
	static void englandDownloaded() throws Exception {
		File video = new File(CommonConstant.raz_english_tv + "reading01/ep_level2_0.mp4");
		video.getParentFile().mkdirs();
		video.createNewFile();
	}

	CountrySelActivity grid() {
		screen = Robolectric.buildActivity(CountrySelActivity.class, new Intent(app, CountrySelActivity.class)).setup();
		return (CountrySelActivity) screen.get();
	}

	Intent click(Activity activity, int position) {
		GridView cells = (GridView) activity.findViewById(R.id.country_grid_view);
		cells.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void englandOpensItsGamesWhichShowTheirFlagsAndStartTheGameAndTheIntroduction() throws Exception {
		logIn();
		englandDownloaded();
		// England's second game has been played
		new CacheSp().spSetCountryLevel(app, "200000000000000000000000");
		Intent games = click(grid(), 0);
		assertEquals(CountryGameSelActivity.class.getName(), games.getComponent().getClassName());
		assertEquals(0, games.getIntExtra("index", -1));
		assertEquals(0, games.getIntExtra("continents", -1));
		screen.pause().stop().destroy();

		screen = Robolectric.buildActivity(CountryGameSelActivity.class, games).setup();
		CountryGameSelActivity england = (CountryGameSelActivity) screen.get();
		assertNull(england.star1Image.getDrawable());
		assertEquals(R.drawable.flag, shadowOf(england.star2Image.getDrawable()).getCreatedFromResId());
		england.playButton.performClick();
		assertEquals(LevelEurope1_0Activity.class.getName(),
				shadowOf(england).getNextStartedActivity().getComponent().getClassName());
		england.findViewById(R.id.introBt).performClick();
		Intent intro = shadowOf(england).getNextStartedActivity();
		assertEquals(CountryIntroductionActivity.class.getName(), intro.getComponent().getClassName());
		assertEquals(0, intro.getIntExtra("index", -1));
		assertEquals(0, intro.getIntExtra("continents", -1));
	}

	/** Progress locks a cell, purchase gates the rest, and a country needs a login. */
	@Test
	public void theGridOpensOnlyWhatProgressPurchaseAndLoginAllow() throws Exception {
		englandDownloaded();
		// England, Spain and France done, nothing bought, not logged in
		new CacheSp().spSetCountryLevel(app, "777000000000000000000000");
		CountrySelActivity countries = grid();
		// Italy (slot 4) is past the progress: nothing opens
		assertNull(click(countries, 4));
		// England is free but asks for a login
		assertEquals(PhoneLoginActivity.class.getName(), click(countries, 0).getComponent().getClassName());
		logIn();
		screen.pause().resume();
		// Netherlands (slot 3) is reached but not bought: the buy dialog, not its games
		Intent buy = click(countries, 3);
		assertEquals(BuyDialog2Activity.class.getName(), buy.getComponent().getClassName());
		assertEquals("1200000", buy.getStringExtra("productId"));
	}

	@Test
	public void theIntroductionTurnsItsPagesWithTheNarration() throws Exception {
		screen = Robolectric.buildActivity(CountryIntroductionActivity.class,
				new Intent(app, CountryIntroductionActivity.class).putExtra("index", 1).putExtra("continents", 0)).setup();
		CountryIntroductionActivity spain = (CountryIntroductionActivity) screen.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		int first = shadowOf(spain.imageSwitcher.getBackground()).getCreatedFromResId();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		int second = shadowOf(spain.imageSwitcher.getBackground()).getCreatedFromResId();
		// Spain's pages are the second row of the Europe page table
		assertEquals(app.getResources().getIdentifier("intro_page_0_1_1", "drawable", app.getPackageName()), first);
		assertEquals(app.getResources().getIdentifier("intro_page_0_1_2", "drawable", app.getPackageName()), second);
		assertEquals(R.drawable.intro_pic_0_1, shadowOf(((android.widget.ImageView)
				spain.findViewById(R.id.country_pic)).getDrawable()).getCreatedFromResId());
	}
}
