/*
 * Drives the splash screen. Message codes 0 to 2 swap the background image to start01, start02 or
 * start03. Code 3 opens WelcomeActivity and finishes the splash activity, so pressing back does
 * not return to it. Any other code is ignored.
 */
package com.renlavex.raz_tv;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.activity.WelcomeActivity;

class SplashMessageHandler extends Handler {

	final WellcomeActivity activity;

	SplashMessageHandler(WellcomeActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.imageView.setBackgroundResource(R.drawable.start01);
			break;
		case 1:
			activity.imageView.setBackgroundResource(R.drawable.start02);
			break;
		case 2:
			activity.imageView.setBackgroundResource(R.drawable.start03);
			break;
		case 3:
			activity.startActivity(new Intent(activity, WelcomeActivity.class));
			activity.finish();
			break;
		}
	}

}
