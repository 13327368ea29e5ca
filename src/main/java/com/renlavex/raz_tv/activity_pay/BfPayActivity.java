/*
 * Shows a payment screen with a product name, a tip and a QR code for a mobile wallet scan.
 * onCreate reads the product extras, places the views on a 1280-wide design scale, binds a remote
 * launcher service through BfPayServiceConnection, and registers BfPayReceiver for pay-success
 * broadcasts. getAidlData starts BfPayOrderTask on a new thread, and generateQrCode turns a string
 * into a 200x200 black-and-white bitmap in qrCodeView. wxPayIcon, callbackUrl, payResult and
 * handler are package-private, so the helper classes in this package can reach them. onDestroy
 * unbinds the service and unregisters the receiver.
 */
package com.renlavex.raz_tv.activity_pay;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.remote.aidl.RemoteService;
import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class BfPayActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private ImageView qrCodeView;
	private Intent remoteServiceIntent;
	private BfPayServiceConnection remoteServiceConnection;
	RemoteService wxPayIcon;
	private boolean serviceBound = false;
	private String productId;
	private String productName;
	private String productPrice;
	String callbackUrl;
	private ViewHelper viewScaler;

	private ImageView payIconView;
	private TextView productNameView;
	private TextView paymentTipView;
	private final int qrWidth = 200;
	private final int qrHeight = 200;
	private float scale = 1.0f;
	String payResult = "";

	private void initData(){
		remoteServiceConnection = new BfPayServiceConnection(this);
		context = this;
		// The starting intent must carry extras or getExtras() returns null and this throws.
		// Missing keys fall back to empty strings.
		productId = getIntent().getExtras().getString("productId", "");
		productName = getIntent().getExtras().getString("productName", "");
		productPrice = getIntent().getExtras().getString("productPrice", "");
		callbackUrl = getIntent().getExtras().getString("callback_url", "");
		viewScaler = new ViewHelper();
		// One factor is used for both axes to keep proportions; a 1920-wide screen gives 1.5.
		scale = screenWidth / 1280f;
	}

	final void generateQrCode(String content){
		try {
			// Null or empty content returns early and leaves whatever image qrCodeView already
			// shows.
			if (content == null || "".equals(content) || content.length() < 1) {
				return;
			}
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			// The UTF-8 hint lets non-ASCII content such as order text encode correctly.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// The encode size matches qrWidth and qrHeight, so every (x, y) read in the loop below
			// lies inside the matrix.
			BitMatrix matrix = new QRCodeWriter().encode(content,
					BarcodeFormat.QR_CODE, 200, 200, hints);
			// Pixels are stored row-major, so (x=3, y=2) lands at index 2*200+3 = 403. Set modules
			// become opaque black and all others opaque white.
			int[] pixels = new int[qrWidth * qrHeight];
			for (int y = 0; y < qrHeight; y++) {
				for (int x = 0; x < qrWidth; x++) {
					if (matrix.get(x, y)) {
						pixels[y * qrWidth + x] = 0xff000000;
					} else {
						pixels[y * qrWidth + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
			qrCodeView.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	private void initView(){
		payIconView = (ImageView) findViewById(R.id.wxpay_icon);
		qrCodeView = (ImageView) findViewById(R.id.qrcodeview);
		productNameView = (TextView) findViewById(R.id.product_name);
		paymentTipView = (TextView) findViewById(R.id.payment_tip);
		productNameView.setText(productName);
		paymentTipView.setText("支付方式：用手机支付宝或者微信扫一扫二维码，完成支付        ");
		// Indices 0, 1 and 2 pick each view's entry in LayoutTable.introAreaBounds. paymentTipView
		// is not positioned here.
		viewScaler.setPositionParams(payIconView, 0, LayoutTable.introAreaBounds, scale, scale);
		viewScaler.setPositionParams(qrCodeView, 1, LayoutTable.introAreaBounds, scale, scale);
		viewScaler.setPositionParams(productNameView, 2, LayoutTable.introAreaBounds, scale, scale);
	}

	@Override
	public void onClick(View v) {

	}

	private void bindRemoteService(){
		remoteServiceIntent = new Intent();
		remoteServiceIntent.setAction("com.bftv.fui.launcher.remoteservice");
		remoteServiceIntent.setPackage("com.bftv.fui.launcher");
		// serviceBound records whether the bind request was accepted; the connection callbacks go
		// to BfPayServiceConnection.
		serviceBound = bindService(remoteServiceIntent, remoteServiceConnection, Service.BIND_AUTO_CREATE);
	}

	private void loadPayData(){
		new Thread(new BfPayOrderTask(this)).start();
	}

	Handler handler = new BfPayHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxpay);
		initData();
		initView();
		bindRemoteService();
		registerPayReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Exceptions from unbinding or unregistering are swallowed so onDestroy always returns
		// normally.
		try {
			if (remoteServiceConnection != null){
				unbindService(remoteServiceConnection);
				if(wxPayIcon != null){
					wxPayIcon = null;
				}
			}
			if(paySuccessReceiver != null){
				unregisterPayReceiver();
			}
		} catch (Exception e) {
		}

	}

	public void unbind(View view) {
		if (remoteServiceConnection != null) {
			Intent intent = new Intent();
			intent.setAction("com.bftv.fui.launcher.remoteservice");
			unbindService(remoteServiceConnection);
		}
	}

	/**
	 * Starts loading the order data on a new thread.
	 */
	final void getAidlData(){
		loadPayData();
	}

	/**
	 * 注册支付结果广播处理bf支付机制
	 */
	private void registerPayReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.bftv.fui.usercenter.paysuccess");
		// Registered as exported, so the pay-success broadcast sent from another package can reach
		// it.
		registerReceiver(paySuccessReceiver, filter, RECEIVER_EXPORTED);
	}

	private void unregisterPayReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.bftv.fui.usercenter.paysuccess");
		unregisterReceiver(paySuccessReceiver);
		// Clearing the field makes the null check in onDestroy skip a second unregister.
		paySuccessReceiver = null;
	}

	private BroadcastReceiver paySuccessReceiver = new BfPayReceiver(this);
}
