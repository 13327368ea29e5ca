/*
 * Handler for PayWebViewActivity: message code 0, the code DelayedMessageRunnable sends, dismisses
 * the progress indicator; every other code is ignored.
 */
package com.renlavex.raz_tv.activity;

import android.os.Handler;
import android.os.Message;

class PayResultHandler extends Handler {
	final PayWebViewActivity activity;

	PayResultHandler(PayWebViewActivity payWebViewActivity) {
		activity = payWebViewActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.dismissProgress();
			break;
		default:
			break;
		}
	}
}
