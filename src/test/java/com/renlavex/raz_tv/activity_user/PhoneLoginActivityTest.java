package com.renlavex.raz_tv.activity_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.base.Baby;
import com.renlavex.raz_tv.base.Register;
import com.renlavex.raz_tv.base.User;
import com.renlavex.raz_tv.config.AuthUtils;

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
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Phone login with an SMS code, the first login's baby profile, the profile view and logout. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

	static final String PHONE = "13800000021";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	OauthServer server;
	Application app;

	@Before
	public void startServer() throws Exception {
		server = new OauthServer(folder.getRoot());
		server.start();
		app = RuntimeEnvironment.getApplication();
		// the syncs the login starts stay queued: these tests look at the login itself
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper while the screen's threads talk to the server, until done holds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Types the phone number, asks for the SMS code and types the code given; returns the code sent. */
	String enterPhoneAndCode(PhoneLoginActivity login, String codeTyped) throws InterruptedException {
		String before = server.smsCode(PHONE);
		((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
		login.findViewById(R.id.mib_get_code).performClick();
		waitFor(() -> server.smsCode(PHONE) != null && !server.smsCode(PHONE).equals(before));
		String code = server.smsCode(PHONE);
		((EditText) login.findViewById(R.id.et_code)).setText(codeTyped == null ? code : codeTyped);
		return code;
	}

	@Test
	public void firstLoginRegistersCreatesTheBabyAndLogoutTakesItBack() throws Exception {
		ActivityController<PhoneLoginActivity> controller = Robolectric.buildActivity(PhoneLoginActivity.class).setup();
		PhoneLoginActivity login = controller.get();
		enterPhoneAndCode(login, null);
		login.findViewById(R.id.mib_logout).performClick();
		waitFor(login::isFinishing);
		assertTrue(User.isLogin(app));
		assertEquals(PHONE, new User(app).getPhone());
		controller.pause().stop().destroy();

		// no baby yet: the profile opens in edit mode
		Intent edit = shadowOf(login).getNextStartedActivity();
		assertEquals(BabyInfoActivity.class.getName(), edit.getComponent().getClassName());
		assertTrue(edit.getBooleanExtra("improving_info", false));
		BabyInfoActivity create = Robolectric.buildActivity(BabyInfoActivity.class, edit).setup().get();
		((EditText) create.findViewById(R.id.et_year)).setText("2019");
		((EditText) create.findViewById(R.id.et_month)).setText("0");
		((EditText) create.findViewById(R.id.et_day)).setText("1");
		create.findViewById(R.id.rb_female).performClick();
		// a month or a day of zero is refused
		create.findViewById(R.id.mib_logout).performClick();
		assertEquals("月输入格式不准确哦", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.et_month)).setText("5");
		((EditText) create.findViewById(R.id.et_day)).setText("0");
		create.findViewById(R.id.mib_logout).performClick();
		assertEquals("天输入格式不准确哦", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.et_day)).setText("1");
		create.findViewById(R.id.mib_logout).performClick();
		waitFor(create::isFinishing);
		assertEquals("1", new Baby(app).getGender());
		assertEquals("2019-05-01", new Baby(app).getBirthday());

		// view mode: the phone, then logout
		BabyInfoActivity view = Robolectric.buildActivity(BabyInfoActivity.class,
				new Intent(app, BabyInfoActivity.class).putExtra("improving_info", false)).setup().get();
		assertEquals(PHONE, ((android.widget.TextView) view.findViewById(R.id.tv_phone)).getText().toString());
		view.findViewById(R.id.mib_logout).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(view.isFinishing());
		assertFalse(User.isLogin(app));
		assertEquals("", new Baby(app).getId());
		// a guest again, with a visitor token
		assertNotEquals("", new AccessToken().getAccessToken(app));
	}

	@Test
	public void aWrongCodeLogsNobodyIn() throws Exception {
		ActivityController<PhoneLoginActivity> controller = Robolectric.buildActivity(PhoneLoginActivity.class).setup();
		PhoneLoginActivity login = controller.get();
		String code = enterPhoneAndCode(login, "000000");
		assertNotEquals("000000", code);
		login.findViewById(R.id.mib_logout).performClick();
		waitFor(() -> ("登录失败 :验证码错误").equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(User.isLogin(app));
		assertFalse(login.isFinishing());
		assertEquals(View.GONE, login.topLayout.getVisibility());
		controller.pause().stop().destroy();
	}

	@Test
	public void aUserWhoseTokenExpiredLogsInAgainWithAFreshTokenAndTheirBaby() throws Exception {
		AuthUtils.requestAuthCode(app, PHONE);
		new Register().register(app, "phone", "", "", PHONE, server.smsCode(PHONE));
		new AccessToken().getPhoneAccessTokenData(app, PHONE, server.smsCode(PHONE));
		new Baby(app).createBaby(app, "", "0", "2018-03-04");
		String expired = new AccessToken().getAccessToken(app);
		server.passTime(3 * 3600 * 1000L);
		app.getSharedPreferences("user_info", 0).edit().clear().commit();

		ActivityController<PhoneLoginActivity> controller = Robolectric.buildActivity(PhoneLoginActivity.class).setup();
		PhoneLoginActivity login = controller.get();
		enterPhoneAndCode(login, null);
		login.findViewById(R.id.mib_logout).performClick();
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertNotEquals(expired, new AccessToken().getAccessToken(app));
		assertEquals("2018-03-04", new Baby(app).getBirthday());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		controller.pause().stop().destroy();
	}
}
