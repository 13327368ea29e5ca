package com.renlavex.raz_tv.samples.application.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Shows (msg 1) or hides (msg 0) the loading view of an AR screen.
 */
public class LoadingHandler extends Handler {

	final Activity activity;
	public View loadingView;

	public LoadingHandler(Activity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (loadingView == null) {
			return;
		}
		if (msg.what == 1) {
			loadingView.setVisibility(View.VISIBLE);
		} else if (msg.what == 0) {
			loadingView.setVisibility(View.GONE);
		}
	}
}
