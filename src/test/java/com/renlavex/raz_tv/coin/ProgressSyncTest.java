package com.renlavex.raz_tv.coin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.renlavex.raz_tv.api.RazApi;
import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.base.Baby;
import com.renlavex.raz_tv.base.Register;
import com.renlavex.raz_tv.config.AuthUtils;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonSharePreferences;
import com.renlavex.raz_tv.utils.ConstantBuyId;

import example.service.OauthServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the login screens start: the book, island, coin and purchase sync with the app server. */
@RunWith(RobolectricTestRunner.class)
public class ProgressSyncTest {

	static final String PHONE = "13800000011";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	OauthServer server;
	Context context;
	PausedExecutorService tasks = new PausedExecutorService();

	@Before
	public void logIn() throws Exception {
		server = new OauthServer(folder.getRoot());
		server.start();
		context = RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		AuthUtils.requestAuthCode(context, PHONE);
		String code = server.smsCode(PHONE);
		new Register().register(context, "phone", "", "", PHONE, code);
		new AccessToken().getPhoneAccessTokenData(context, PHONE, code);
		new Baby(context).createBaby(context, "", "0", "2019-05-01");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the queued background tasks and what their results start, until none is left. */
	void runTasks() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (tasks.runAll() > 0);
	}

	/** Runs the main looper while a plain thread talks to the server, until done holds. */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	JSONObject serverBooks() throws Exception {
		return new JSONObject(RazApi.loadBook(context)).optJSONObject("book_state");
	}

	@Test
	public void bookLevelsAreMergedBothWays() throws Exception {
		// another device has read parts of books 10 and 30; this one parts of books 10 and 20
		RazApi.saveBook(context, "{\"10\":2,\"30\":1}");
		CommonSharePreferences.setOneBookLevel(context, 10, 1);
		CommonSharePreferences.setOneBookLevel(context, 20, 4);

		new CoinSync(true).checkCoins(context);
		runTasks();

		assertEquals(3, CommonSharePreferences.getOneBookLevel(context, 10));
		assertEquals(4, CommonSharePreferences.getOneBookLevel(context, 20));
		assertEquals(1, CommonSharePreferences.getOneBookLevel(context, 30));
		assertEquals("{\"10\":3,\"30\":1,\"20\":4}", serverBooks().toString());
	}

	@Test
	public void theLoginSyncNeverLowersIslandProgressAndSendsCoinsOnce() throws Exception {
		// the account has 7 levels done elsewhere; here island 1 has 2 and island 2 has 4, and 30 coins
		RazApi.saveLevel(context, "7", true);
		new CacheSp().spIslandLevel(context, 0, 2);
		new CacheSp().spIslandLevel(context, 1, 4);
		CommonSharePreferences.setAddMyJinbi(context, 30);

		new LevelManager(0, 0).syncLevelProgress(context);
		runTasks();

		assertEquals(4, new CacheSp().getIslandLevel(context, 0));
		assertEquals(4, new CacheSp().getIslandLevel(context, 1));
		JSONObject profile = new JSONObject(RazApi.getProfile(context));
		assertEquals(8, profile.getInt("island_level"));
		assertEquals(30, profile.getInt("coin"));
	}

	@Test
	public void aPurchasedIslandLosesItsLock() throws Exception {
		server.recordPurchase(PHONE, "1000003");

		new LevelManager().syncLevelOnline(context);
		waitFor(() -> new CacheSp().spGetBuyStatus(context, "1000003"));

		Object[] locks = new CacheSp().countryStatus(context, ConstantBuyId.quizId);
		assertEquals(false, locks[0]);
		assertEquals(View.VISIBLE, locks[2]);
		assertEquals(View.GONE, locks[3]);
		assertEquals(View.VISIBLE, locks[4]);
	}
}
