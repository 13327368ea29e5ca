package com.renlavex.raz_tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bftv.fui.launcher.LauncherRemoteService;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.letv.tvos.paysdk.LetvPaySdk;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity_basic.IslandActivity;
import com.renlavex.raz_tv.activity_pay.BfPayActivity;
import com.renlavex.raz_tv.activity_pay.LetvLoginActivity;
import com.renlavex.raz_tv.activity_pay.LetvPayActivity;
import com.renlavex.raz_tv.activity_user.PhoneLoginActivity;
import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.base.BuyInfo;
import com.renlavex.raz_tv.base.Register;
import com.renlavex.raz_tv.config.AuthUtils;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonUtil;

import example.service.OauthServer;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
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

/** The island choice with its purchase locks, the buy dialog and its pay routes (web, Letv, Bftv). */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

	static final String PHONE = "13800000021";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	OauthServer server;
	String base;
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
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

	/** Runs the main looper until the worker threads' result is there. */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean()
				&& System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	static Intent next(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static ShadowActivity.IntentForResult nextForResult(Activity activity, Class<?> expected) {
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(expected.getName(), started.intent.getComponent().getClassName());
		return started;
	}

	/** The buy dialog the island choice started (from a copy of its intent), with its order made. */
	BuyDialog2Activity buyDialog(Intent started) throws InterruptedException {
		BuyDialog2Activity dialog = Robolectric.buildActivity(BuyDialog2Activity.class, new Intent(started)).setup().get();
		await(() -> dialog.payment != null);
		return dialog;
	}

	/** The island choice gets the buy dialog's result and re-reads the purchases. */
	static void returnResult(ActivityController<SelctedIslandActivity> screen, Intent started, Activity dialog) {
		screen.pause();
		shadowOf(screen.get()).receiveResult(started, shadowOf(dialog).getResultCode(), null);
		screen.resume();
	}

	@Test
	public void aLockedIslandIsPaidThroughTheLetvPaySdkAndOpensOnceThePlatformConfirmsThePayment() throws Exception {
		logIn();
		StartTest.channel("Letv");
		ActivityController<SelctedIslandActivity> screen = Robolectric.buildActivity(SelctedIslandActivity.class).setup();
		SelctedIslandActivity islands = screen.get();
		View lock2 = islands.findViewById(R.id.sel_island_lock1), lock3 = islands.findViewById(R.id.sel_island_lock2);
		islands.findViewById(R.id.sel_island1).performClick();
		assertEquals(0, next(islands, IslandActivity.class).getIntExtra("island", -1));
		assertEquals(View.VISIBLE, lock2.getVisibility());

		islands.findViewById(R.id.sel_island2).performClick();
		ShadowActivity.IntentForResult buy = nextForResult(islands, BuyDialog2Activity.class);
		assertEquals(1, buy.requestCode);
		assertEquals("3", buy.intent.getStringExtra("type"));
		assertEquals("1000002", buy.intent.getStringExtra("productId"));
		BuyDialog2Activity dialog = buyDialog(buy.intent);
		assertEquals(CommonUtil.buyTitle[2], ((TextView) dialog.findViewById(R.id.buyTextId)).getText().toString());
		dialog.findViewById(R.id.buyOkBtnId).performClick();
		Intent letv = next(dialog, LetvPayActivity.class);
		assertEquals(dialog.payment.getOut_trade_no(), letv.getStringExtra("productId"));
		assertEquals(CommonUtil.buyTitle[2], letv.getStringExtra("productName"));
		assertTrue(dialog.isFinishing());

		ActivityController<LetvPayActivity> pay = Robolectric.buildActivity(LetvPayActivity.class, letv).setup();
		assertEquals(String.valueOf(LetvPaySdk.PAY_FAILED_UNPAID), ShadowToast.getTextOfLatestToast());
		assertFalse(pay.get().isFinishing());
		// the pay SDK's own test call: the platform tells the app server, and the next payment goes through
		LetvPaySdk.getInstance().recordPurchase(letv.getStringExtra("productId"));
		pay.get().findViewById(R.id.btn_order_create1).performClick();
		assertTrue(pay.get().isFinishing());
		pay.pause().stop().destroy();
		returnResult(screen, buy.intent, dialog);
		await(() -> lock2.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, lock3.getVisibility());
		islands.findViewById(R.id.sel_island2).performClick();
		assertEquals(1, next(islands, IslandActivity.class).getIntExtra("island", -1));
		islands.findViewById(R.id.sel_island3).performClick();
		nextForResult(islands, BuyDialog2Activity.class);
		screen.pause().stop().destroy();
	}

	@Test
	public void aVisitorsLockedIslandAsksForTheLogin() {
		ActivityController<SelctedIslandActivity> screen = Robolectric.buildActivity(SelctedIslandActivity.class).setup();
		screen.get().findViewById(R.id.sel_island4).performClick();
		assertEquals(2, nextForResult(screen.get(), PhoneLoginActivity.class).requestCode);
		screen.pause().stop().destroy();
	}

	@Test
	public void theWholeCoursesPurchaseOpensEveryIsland() {
		logIn();
		server.recordPurchase(PHONE, "4");
		new BuyInfo().getBuyInfo(app);
		ActivityController<SelctedIslandActivity> screen = Robolectric.buildActivity(SelctedIslandActivity.class).setup();
		SelctedIslandActivity islands = screen.get();
		assertEquals(View.GONE, islands.findViewById(R.id.sel_island_lock1).getVisibility());
		assertEquals(View.GONE, islands.findViewById(R.id.sel_island_lock3).getVisibility());
		islands.findViewById(R.id.sel_island4).performClick();
		assertEquals(3, next(islands, IslandActivity.class).getIntExtra("island", -1));
		screen.pause().stop().destroy();
	}

	@Test
	public void theWebPayPageIsTheServersUnpaidOrderPage() throws Exception {
		logIn();
		BuyDialog2Activity dialog = buyDialog(new Intent(app, BuyDialog2Activity.class).putExtra("type", "3")
				.putExtra("productId", "1000002"));
		dialog.findViewById(R.id.buyOkBtnId).performClick();
		Intent web = next(dialog, PayWebViewActivity.class);
		String url = base + "payment/alipay_web?access_token=" + new AccessToken().getAccessToken(app)
				+ "&product_id=1000002&qr_pay_mode=2";
		assertEquals(url, web.getStringExtra("url"));
		assertTrue(dialog.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());

		ActivityController<PayWebViewActivity> page = Robolectric.buildActivity(PayWebViewActivity.class, web).setup();
		assertEquals(url, shadowOf((WebView) page.get().findViewById(R.id.payWebViewId)).getLastLoadedUrl());
		try (InputStream in = new URL(url).openStream()) {
			String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			assertTrue(html, html.contains("彩虹岛 4-6关") && html.contains("待支付"));
		}
		page.pause().stop().destroy();
		// nothing was paid
		new BuyInfo().getBuyInfo(app);
		assertFalse(new CacheSp().spGetBuyStatus(app, "1000002"));
	}

	@Test
	public void letvPayWithoutTheAppsLoginOpensTheLetvLoginFirst() {
		StartTest.channel("Letv");
		ActivityController<LetvPayActivity> screen = Robolectric.buildActivity(LetvPayActivity.class,
				new Intent(app, LetvPayActivity.class).putExtra("productId", "T1")).setup();
		assertTrue(next(screen.get(), LetvLoginActivity.class).getBooleanExtra("ispay", false));
		assertNull(ShadowToast.getLatestToast());
		screen.pause().stop().destroy();
	}

	static String qrText(ImageView view) throws Exception {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
	}

	@Test
	public void bftvPayShowsTheLaunchersPaymentCodeAndItsConfirmedPaymentOpensTheIsland() throws Exception {
		logIn();
		StartTest.channel("暴风tv");
		LauncherRemoteService launcher = Robolectric.setupService(LauncherRemoteService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(LauncherRemoteService.ACTION).setPackage(LauncherRemoteService.PACKAGE),
				new ComponentName(LauncherRemoteService.PACKAGE, LauncherRemoteService.class.getName()),
				launcher.onBind(null));
		ActivityController<SelctedIslandActivity> screen = Robolectric.buildActivity(SelctedIslandActivity.class).setup();
		SelctedIslandActivity islands = screen.get();
		// island 3's order is made and never confirmed
		islands.findViewById(R.id.sel_island3).performClick();
		buyDialog(nextForResult(islands, BuyDialog2Activity.class).intent);
		islands.findViewById(R.id.sel_island2).performClick();
		ShadowActivity.IntentForResult buy = nextForResult(islands, BuyDialog2Activity.class);
		BuyDialog2Activity dialog = buyDialog(buy.intent);
		dialog.findViewById(R.id.buyOkBtnId).performClick();
		Intent bf = next(dialog, BfPayActivity.class);
		String callback = dialog.payment.getCallback_url();
		assertEquals(callback, bf.getStringExtra("callback_url"));

		ActivityController<BfPayActivity> payScreen = Robolectric.buildActivity(BfPayActivity.class, bf).setup();
		BfPayActivity pay = payScreen.get();
		ImageView qr = (ImageView) pay.findViewById(R.id.qrcodeview);
		// the launcher is asked twice, a second apart, on a worker thread
		await(() -> qr.getDrawable() != null);
		assertEquals("bfpay:1:" + callback, qrText(qr));
		assertFalse(pay.isFinishing());

		launcher.confirmPayment(callback);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pay.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		payScreen.pause().stop().destroy();
		returnResult(screen, buy.intent, dialog);
		await(() -> islands.findViewById(R.id.sel_island_lock1).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, islands.findViewById(R.id.sel_island_lock2).getVisibility());
		screen.pause().stop().destroy();
	}
}
