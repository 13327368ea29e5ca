package com.renlavex.raz_tv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;

import device.camera.CardCamera;

/**
 * 扫描激活卡二维码: the camera takes a picture of the card (picturePath), ScanTask decodes it off the
 * UI thread and CaptureMessageHandler hands the text to returnResult. The result goes back in the
 * extra "result" ("" when the user leaves without a code).
 */
public class MipcaActivityCapture extends Activity implements View.OnClickListener {

	String picturePath;
	Bitmap scannedBitmap;
	ProgressDialog progressDialog;
	Handler messageHandler;
	private MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_capture);
		findViewById(R.id.button_back).setOnClickListener(this);
		messageHandler = new CaptureMessageHandler(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在扫描...");
		initBeepSound();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 拍下相机前的卡片, 在后台线程解析
		picturePath = CardCamera.takePicture();
		if (picturePath != null) {
			progressDialog.show();
			new Thread(new ScanTask(this)).start();
		}
	}

	@Override
	public void onClick(View v) {
		returnResult("", null);
	}

	@Override
	public void onBackPressed() {
		returnResult("", null);
	}

	/**
	 * 解析图片中的二维码; null when the picture holds no readable code.
	 */
	Result decodeQRCode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decodeFile(path, options);
		int sampleSize = (int) (options.outHeight / 200f);
		options.inSampleSize = sampleSize <= 0 ? 1 : sampleSize;
		options.inJustDecodeBounds = false;
		scannedBitmap = decodeFile(path, options);
		if (scannedBitmap == null) {
			return null;
		}
		int width = scannedBitmap.getWidth();
		int height = scannedBitmap.getHeight();
		int[] pixels = new int[width * height];
		scannedBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
		try {
			FileInputStream in = new FileInputStream(path);
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 返回扫描结果
	 */
	void returnResult(String text, Bitmap bitmap) {
		if (!text.equals("") && mediaPlayer != null) {
			mediaPlayer.start();
		}
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("result", text);
		resultIntent.putExtras(bundle);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	private void initBeepSound() {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mediaPlayer = MediaPlayer.create(this, R.raw.beep);
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(new RewindOnCompletionListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
