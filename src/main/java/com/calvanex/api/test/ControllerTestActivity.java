/*
 * Fullscreen test screen that gets the shared OPD_Controller, initialises it with a
 * comma-separated list of feature codes, and then polls one axis on a background Timer until the
 * activity is destroyed. onDestroy cancels that timer before releasing the controller.
 */
package com.calvanex.api.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvanex.api.OPD_Controller;
import com.calvanex.api.R;

import java.util.Timer;
import java.util.TimerTask;

public class ControllerTestActivity extends Activity {
	
	public static final int FEATURE_DIGITAL_A = 20481;
	public static final int FEATURE_DIGITAL_B = 20482;
	public static final int FEATURE_DIGITAL_C = 20483;
	public static final int FEATURE_DIGITAL_X = 20484;
	public static final int FEATURE_DIGITAL_Y = 20485;
	public static final int FEATURE_ANALOG_LJOY = 20500;
	public static final int FEATURE_ANALOG_RJOY = 20501;
	Timer timer;

	/**
	 * Created while the activity is constructed, so handleMessage runs on that thread. Only
	 * message 0 is handled, with msg.obj cast to String, and the null check covers a message that
	 * arrives before onCreate finds the view.
	 */
	private Handler changeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				String s = (String)msg.obj;
				if(mTextView != null)
					mTextView.setText(s);
				break;
			default:
				break;
			}

		};
	};

	TextView mTextView;
	OPD_Controller controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);                                            
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,                             
		                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_main);
		mTextView = (TextView) findViewById(R.id.textView1);

		controller = OPD_Controller.getInstance(this);

		// Comma-separated list of the controller features to use
		String keysString = "" + FEATURE_DIGITAL_A + ',' + FEATURE_DIGITAL_B
				+ ',' + FEATURE_DIGITAL_X + ',' + FEATURE_DIGITAL_Y + ','
				+ FEATURE_ANALOG_LJOY + "," + FEATURE_ANALOG_RJOY;

		controller.init(keysString, 2, true, true, true);

		// Poll an axis value every 500 ms after a one-second delay
		timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				// Runs on the Timer's own thread, not the UI thread.
				controller.getAxisValue(12289, 0);
			}
		}, 1000, 500);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the polling timer, then releases the controller that was obtained and initialised in onCreate.
		timer.cancel();
		controller.exit();
	}
}
