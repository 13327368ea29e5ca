/*
 * Fullscreen keyboard-input test screen where focusing or clicking the text field switches the
 * shared OPD_Agent into keyboard mode. It also registers a listener that writes the string the
 * agent returns into that field. A button closes the screen, and onDestroy removes the listener
 * from the agent.
 */
package com.calvanex.api.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvanex.api.OPD_Agent;
import com.calvanex.api.OPD_Agent.OPD_OnKeyboardVisiableChangedListener;
import com.calvanex.api.R;

public class KeyboardTestActivity extends Activity {

	TextView mEditText;

	/**
	 * 初始化OPD键盘
	 */
	final void initOPDKeyboard(){
		OPD_Agent.getInstance().setKeyboardModel(true);
		// The anonymous listener holds a reference to this activity and its text view, so the
		// singleton keeps both reachable until onDestroy passes null here.
		OPD_Agent.getInstance().setOnKeyboardVisiableChangedListener(
				new OPD_OnKeyboardVisiableChangedListener() {

					@Override
					public void onKeyboardVisiableChanged(String back) {
						mEditText.setText(back);	
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);                                            
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,                             
		                  WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.keyboardinput_test_layout);
		mEditText = (TextView) findViewById(R.id.editText1);

		// Both focus gain and click call initOPDKeyboard, so the same two agent calls can be made
		// several times while the screen is open.
		mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean focused) {
				if (focused) {
					initOPDKeyboard();
				} 

			}
		});
		mEditText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				initOPDKeyboard();
			}
		});

		findViewById(R.id.button1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		OPD_Agent.getInstance().setOnKeyboardVisiableChangedListener(null);
		super.onDestroy();
	}

}
