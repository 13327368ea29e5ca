/*
 * Keeps Level11_1Activity's audioService in step with the bound service: it is set from the
 * ServiceBinder on connect and cleared to null on disconnect.
 */
package com.renlavex.raz_tv.activity_basic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renlavex.raz_tv.service.ServiceBinder;

class Level11ServiceConnection implements ServiceConnection {
    final Level11_1Activity activity;

    Level11ServiceConnection(Level11_1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A binder of any other type makes this cast throw ClassCastException.
        activity.audioService = ((ServiceBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // After this, code reading audioService sees null until the next connect.
        activity.audioService = null;
    }
}
