package com.renlavex.raz_tv.activity_pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bftv.fui.launcher.LauncherRemoteService;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.base.PayMent;
import com.renlavex.raz_tv.base.Register;
import com.renlavex.raz_tv.config.AuthUtils;

import example.service.OauthServer;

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

@RunWith(RobolectricTestRunner.class)
public class BfPayActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	OauthServer server;
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		server = new OauthServer(folder.getRoot());
		server.start();
		AuthUtils.requestAuthCode(app, "13800000021");
		new Register().register(app, "phone", "", "", "13800000021", server.smsCode("13800000021"));
		new AccessToken().getPhoneAccessTokenData(app, "13800000021", server.smsCode("13800000021"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static String qrText(ImageView view) throws Exception {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
	}

	@Test
	public void theLaunchersPaymentCodeIsShownAsAQrCodeAndOnlyItsPaySuccessClosesTheScreen() throws Exception {
		LauncherRemoteService launcher = Robolectric.setupService(LauncherRemoteService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(LauncherRemoteService.ACTION).setPackage(LauncherRemoteService.PACKAGE),
				new ComponentName(LauncherRemoteService.PACKAGE, LauncherRemoteService.class.getName()),
				launcher.onBind(null));
		PayMent order = new PayMent().paymentCreateOrder(app, "1000002", "1");
		// the extras of BuyDialog2Activity's Bftv branch
		ActivityController<BfPayActivity> screen = Robolectric.buildActivity(BfPayActivity.class,
				new Intent(app, BfPayActivity.class).putExtra("productId", order.getOut_trade_no())
						.putExtra("productName", "彩虹岛 4-6关 + 总复习测试")
						.putExtra("productPrice", order.getPrice() + "")
						.putExtra("callback_url", order.getCallback_url())).setup();
		BfPayActivity pay = screen.get();
		ImageView qr = (ImageView) pay.findViewById(R.id.qrcodeview);
		// the launcher is asked twice, a second apart, on a worker thread
		for (long end = System.currentTimeMillis() + 10000; qr.getDrawable() == null
				&& System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals("bfpay:1:" + order.getCallback_url(), qrText(qr));
		assertFalse(pay.isFinishing());

		launcher.confirmPayment(order.getCallback_url());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pay.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		screen.pause().stop().destroy();
	}
}
