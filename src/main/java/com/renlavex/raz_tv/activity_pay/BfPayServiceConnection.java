/*
 * Connects the activity to the remote pay service: on connect it stores the stub interface in
 * wxPayIcon and posts message 1 so the handler fetches the data. Disconnects are ignored, so
 * wxPayIcon keeps its last value.
 */
package com.renlavex.raz_tv.activity_pay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welrovan.remote.aidl.RemoteServiceStub;

class BfPayServiceConnection implements ServiceConnection {
    final BfPayActivity activity;

    BfPayServiceConnection(BfPayActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		activity.wxPayIcon = RemoteServiceStub.asInterface(service);
		activity.handler.sendMessage(activity.handler.obtainMessage(1));
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {

	}
}
