/*
 * Fullscreen screen that shows a gamepad picture with key names drawn over it. onCreate reads the
 * "picture" asset path and the "xml" path from the intent and starts an OPD_GAMEPADMenu_XmlParser.
 * Its completion callback loads the asset, scales it to the screen size and labels each key
 * through drawText2Bitmap. The finished bitmap is stored in mBitmap and handed to the image view
 * through mHandler. A broadcast with the GAMEINFOACTIVITY_FINISH action closes the screen.
 */
package com.calvanex.api.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calvanex.api.profilepaser.OPD_GAMEPADMenu_XmlParser;
import com.calvanex.api.profilepaser.OPD_GAMEPADMenu_XmlParser.GAMEPAD_KEYINFO;
import com.calvanex.api.profilepaser.OPD_GAMEPADMenu_XmlParser.GAMEPAD_MAPPING;
import com.calvanex.api.profilepaser.OPD_GAMEPADMenu_XmlParser.onParserCompletedListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GamePadShowActivity extends Activity {
	int mScreenWidth;
	int mScreenHeight;
	public static String GAMEINFOACTIVITY_FINISH = "com.calvanex.api.ui.gameinfoActivity";
	
	Bitmap mBitmap;
	GAMEPAD_MAPPING mGamepadMap;
	ImageView mImageView;
	
	/**
	 * Sets the image view from mBitmap on the handler's thread when message 0 arrives. The parser
	 * callback assigns mBitmap before sending the message, so the field is already set when this
	 * reads it.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				mImageView.setImageBitmap(mBitmap);
			}
		}
	};
	
	/**
	 * Key coordinates are in the picture's own pixel space and are mapped to the output size with
	 * factors held as thousandths. For a 1920-wide screen and a 1280-wide picture, 1000*1920/1280
	 * = 1500, so a key at x 100 becomes 100*1500/1000 = 150.
	 */
	final Bitmap drawText2Bitmap(int width, int height,
			Bitmap bitmap, ArrayList<GAMEPAD_KEYINFO> keys) {

		int mBitmapWidth = bitmap.getWidth();
		int mBitmapHeight = bitmap.getHeight();
		//屏幕高宽与bitmap的高宽比例
		float mwh = 1000 * width / mBitmapWidth;
		float mhh = 1000 * height / mBitmapHeight;
		// The picture is stretched to exactly width by height, ignoring aspect ratio, which is why
		// x and y get separate factors. The copy gives a mutable ARGB_8888 bitmap, since a Canvas
		// can only draw into a mutable one.
		Bitmap mB = Bitmap.createScaledBitmap(bitmap, width, height, false);
		Bitmap btMap = mB.copy(Config.ARGB_8888, true);
		Canvas canvas = new Canvas(btMap);
		Typeface typeface = Typeface.create("宋体", Typeface.BOLD);
		Paint paint = new android.graphics.Paint();
		paint.setColor(Color.BLUE);
		paint.setTypeface(typeface);
		paint.setTextSize(22);
		
		for (GAMEPAD_KEYINFO key : keys) {
			String text = key.key_name;
			
			float x_axis = 1f*key.x_axis * mwh;
			float y_axis = 1f*key.y_axis * mhh;
			
			// The y coordinate is the text baseline, so each label's glyphs extend upward from the
			// mapped point.
			canvas.drawText(text, (int)(x_axis/1000), (int)(y_axis/1000), paint);
		}

		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return btMap;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);                                            
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,                             
		                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(ResourceUtils.getLayoutId(this, "gamepadinfo_layout"));
		mImageView = (ImageView) findViewById(ResourceUtils.getId(this, "gamepadmenu_image"));
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mScreenWidth = wm.getDefaultDisplay().getWidth();
		mScreenHeight = wm.getDefaultDisplay().getHeight();
		
		final String picturePath = getIntent().getStringExtra("picture");
		String xmlPath = getIntent().getStringExtra("xml");
		OPD_GAMEPADMenu_XmlParser parser = new OPD_GAMEPADMenu_XmlParser(this, xmlPath);
		parser.setOnParserCompletedListener(new onParserCompletedListener() {
			
			@Override
			public void parserCompleted(GAMEPAD_MAPPING mapping) {
				mGamepadMap = mapping;
				
				Bitmap bitmap = null;
				try {
					InputStream inStream = getAssets().open(picturePath);
					// The inner finally closes the asset stream whether or not decoding throws.
					try {
						BitmapDrawable bitmapDrawable = new BitmapDrawable(inStream);
						bitmap = bitmapDrawable.getBitmap();
					} finally {
						inStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				mBitmap = drawText2Bitmap(mScreenWidth, mScreenHeight, bitmap, mGamepadMap.keyinfos);
				mHandler.sendEmptyMessage(0);
			}
		});
		parser.start();
		
		registerReceiver(mBroadcastReceiver, new IntentFilter(GAMEINFOACTIVITY_FINISH));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mBroadcastReceiver != null)
			unregisterReceiver(mBroadcastReceiver);
	}
	
	
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(GAMEINFOACTIVITY_FINISH.equals(intent.getAction())){
				finish();
			}
		}
    };
}
