/*
 * Finishes SuccessActivity on message 0, which SuccessDelayRunnable posts after its delay; every
 * other message code is ignored.
 */
package com.renlavex.raz_tv.activity;

import android.os.Handler;
import android.os.Message;

class SuccessHandler extends Handler {
	final SuccessActivity activity;

	SuccessHandler(SuccessActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			return;
		case 0:
		}
		this.activity.finish();
	}
}
