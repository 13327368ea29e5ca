package com.renlavex.raz_tv.activity_magic_moment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the player when the system dialogs close, as they do when Home is pressed.
 */
class CloseSystemDialogsReceiver extends BroadcastReceiver {
	final Activity activity;

	CloseSystemDialogsReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
			activity.finish();
		}
	}
}
