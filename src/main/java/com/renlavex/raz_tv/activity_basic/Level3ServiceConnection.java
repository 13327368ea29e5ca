/*
 * Keeps the activity's audioService in step with the binding. onServiceConnected stores the
 * service taken from the ServiceBinder, and onServiceDisconnected sets it back to null, so
 * anything reading audioService must allow null.
 */
package com.renlavex.raz_tv.activity_basic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renlavex.raz_tv.service.ServiceBinder;

/**
 * 第3关 - 音频服务连接监听器
 */
class Level3ServiceConnection implements ServiceConnection {
	final Level3_1Activity activity;
	Level3ServiceConnection(Level3_1Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.audioService = ((ServiceBinder) service).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.audioService = null;
	}
}
