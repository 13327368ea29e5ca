package com.renlavex.raz_tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import device.camera.CardCamera;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The activation-card scanner: the camera's picture decoded by zxing, the code handed back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MipcaActivityCaptureTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void nothingBeforeTheLens() {
		CardCamera.lookAt(null);
	}

	/** A picture of a card printed with the code, as a PNG file. */
	public static String card(File dir, String code) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 200; y++)
				bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
		File file = new File(dir, code + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	static void await(Activity activity) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !activity.isFinishing() && ShadowToast.getLatestToast() == null
				&& System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void theCardsCodeIsReadAndHandedBack() throws Exception {
		CardCamera.lookAt(card(folder.getRoot(), "GIFT-7781"));
		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
		await(capture);
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		assertEquals("GIFT-7781", shadowOf(capture).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void aPictureWithoutACodeFailsAndBackHandsBackNothing() throws Exception {
		File blank = folder.newFile("blank.png");
		FileOutputStream out = new FileOutputStream(blank);
		Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		CardCamera.lookAt(blank.getPath());
		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
		await(capture);
		assertEquals("Scan failed!", ShadowToast.getTextOfLatestToast());
		assertTrue(!capture.isFinishing());
		capture.findViewById(R.id.button_back).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		assertEquals("", shadowOf(capture).getResultIntent().getStringExtra("result"));
	}
}
