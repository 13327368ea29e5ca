/*
 * Main-thread handler for the pay screen whose only handled message, 0, closes the activity; other
 * codes are ignored.
 */
package com.renlavex.raz_tv.activity_pay;

import android.os.Handler;
import android.os.Message;

class LetvPayHandler extends Handler {
    final LetvPayActivity activity;

    LetvPayHandler(LetvPayActivity activity) {
        this.activity = activity;
    }

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {

		case 0:
			activity.finish();
			break;
		}

	}
}
