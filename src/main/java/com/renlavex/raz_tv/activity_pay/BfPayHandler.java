/*
 * Main-thread dispatcher for the pay screen: 0 returns RESULT_OK and closes it, 1 (sent once the
 * service is bound) fetches the AIDL data, and 2 shows a QR code for a non-empty pay result.
 */
package com.renlavex.raz_tv.activity_pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class BfPayHandler extends Handler {
    final BfPayActivity activity;

    BfPayHandler(BfPayActivity activity) {
        this.activity = activity;
    }

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		case 1:
			activity.getAidlData();
			break;
		case 2:
			if (activity.payResult != null && !activity.payResult.equals("")) {
				activity.generateQrCode(activity.payResult);
			}
			break;

		default:
			break;
		}

	}
}
