/*
 * Keeps Level10_1Activity.audioService in step with the bound service: it is set from the
 * ServiceBinder on connect and cleared to null on disconnect.
 */
package com.renlavex.raz_tv.activity_basic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renlavex.raz_tv.service.ServiceBinder;

class Level10_1ServiceConnection implements ServiceConnection {
    final Level10_1Activity level10_1Activity;

    Level10_1ServiceConnection(Level10_1Activity activity) {
        this.level10_1Activity = activity;
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName className, IBinder binder) {
        // The cast assumes the binder is a ServiceBinder; any other binder type throws
        // ClassCastException.
        level10_1Activity.audioService = ((ServiceBinder) binder).getService();
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName name) {
        level10_1Activity.audioService = null;
    }
}
