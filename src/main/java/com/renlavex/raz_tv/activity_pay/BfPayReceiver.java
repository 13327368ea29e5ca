/*
 * Receives the pay-completion broadcast: it logs the pay_json extra, shows a short toast and posts
 * message 0, which makes the pay handler return RESULT_OK and close the screen.
 */
package com.renlavex.raz_tv.activity_pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

class BfPayReceiver extends BroadcastReceiver {
    final BfPayActivity activity;

    BfPayReceiver(BfPayActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("pay_json", "--->" + intent.getStringExtra("pay_json"));
		Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
		activity.handler.sendMessage(activity.handler
				.obtainMessage(0));

	}

}
