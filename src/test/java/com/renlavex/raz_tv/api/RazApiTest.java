package com.renlavex.raz_tv.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.base.Baby;
import com.renlavex.raz_tv.base.PayMent;
import com.renlavex.raz_tv.base.Register;
import com.renlavex.raz_tv.base.User;
import com.renlavex.raz_tv.config.AuthUtils;
import com.renlavex.raz_tv.utils.PaymentInterface;

import example.service.OauthServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RazApiTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	OauthServer server;
	Context context;

	@Before
	public void startServer() throws Exception {
		server = new OauthServer(folder.getRoot());
		server.start();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Phone login as PhoneLoginActivity runs it: SMS code, unknown user, register, token, user, baby. */
	void logIn(String phone) {
		assertEquals("", AuthUtils.requestAuthCode(context, phone));
		String code = server.smsCode(phone);
		AccessToken accessToken = new AccessToken();
		assertEquals("404", accessToken.getPhoneAccessTokenData(context, phone, code));
		assertEquals("注册成功", new Register().register(context, "phone", "", "", phone, code));
		assertNull(accessToken.getPhoneAccessTokenData(context, phone, code));
		assertNotNull(new User(context).getUserInfo(context, phone));
		assertNull(new Baby(context).getBabyList(context));
		assertTrue(new Baby(context).createBaby(context, "", "0", "2019-05-01"));
	}

	@Test
	public void tokenProfileAndLevelSaveMakeARoundTrip() throws Exception {
		logIn("13800000001");
		assertTrue(User.isLogin(context));
		assertEquals("13800000001", new User(context).getPhone());
		Baby baby = new Baby(context);
		assertEquals("0", baby.getGender());
		assertEquals("2019-05-01", baby.getBirthday());

		JSONObject saved = new JSONObject(RazApi.saveLevel(context, "3", true));
		assertEquals(3, saved.getInt("island_level"));
		RazApi.saveLevelV2(context, "1100110000000000000");
		JSONObject profile = new JSONObject(RazApi.getProfile(context));
		assertEquals(baby.getId(), profile.getString("baby_id"));
		assertEquals(3, profile.getInt("island_level"));
		assertEquals("1100110000000000000", profile.getString("level_v2"));
		// a second start of the app finds the same child
		assertEquals(baby.getId(), new Baby(context).getBabyList(context).getId());
	}

	@Test
	public void coinChangesCarryTheSignTheServerChecks() throws Exception {
		logIn("13800000002");
		assertEquals(20, new JSONObject(RazApi.modifyCoin(context, 20)).getInt("coin"));
		assertEquals(25, new JSONObject(RazApi.modifyCoin(context, 5)).getInt("coin"));
		assertEquals(25, new JSONObject(RazApi.getProfile(context)).getInt("coin"));
	}

	@Test
	public void expiredTokenIsRefreshedUntilTheLoginIsOver() throws Exception {
		logIn("13800000003");
		server.passTime(3 * 3600 * 1000L);
		assertEquals("401", new JSONObject(RazApi.getProfile(context)).getString("error_code"));
		User user = new User(context);
		assertEquals("", user.tokenRefresh(context));
		assertEquals(0, new JSONObject(RazApi.getProfile(context)).getInt("coin"));

		server.passTime(31 * 24 * 3600 * 1000L);
		assertEquals("400", user.tokenRefresh(context));
		// what WelcomeHandler then does: a visitor token, which is no login
		new AccessToken().spSetAccessToken(context, null);
		new AccessToken().visitorToken(context);
		assertFalse(User.isLogin(context));
		assertTrue(new JSONObject(RazApi.getPaymentProducts(context)).getJSONObject("products").has("3100000"));
		assertEquals("401", new JSONObject(RazApi.getProfile(context)).getString("error_code"));
	}

	@Test
	public void anOrderStaysUnpaidAndAGiftCodeUnlocksOnce() {
		logIn("13800000004");
		PayMent order = new PayMent().paymentCreateOrder(context, "3100000", "1");
		assertFalse(order.getOut_trade_no().isEmpty());
		assertEquals(50f, order.getPrice(), 0f);
		PaymentInterface payments = new PaymentInterface();
		assertFalse(payments.paymentInfo(context, 3100000));
		server.recordPurchase("13800000004", "3100000");
		assertTrue(payments.paymentInfo(context, 3100000));

		server.addGiftCode("CARD-0001", "4000001");
		assertEquals("4000001", payments.unClockInfo(context, "CARD-0001"));
		assertEquals("激活码无效", payments.unClockInfo(context, "CARD-0001"));
		assertTrue(payments.paymentInfo(context, 4000001));
	}
}
