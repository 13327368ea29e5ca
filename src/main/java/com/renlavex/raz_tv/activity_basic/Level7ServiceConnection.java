/*
 * Keeps activity.audioService matched to the bound service. It is set from the ServiceBinder on
 * connect and nulled on disconnect, so code that uses audioService must handle null. A binder of
 * another type makes the cast throw.
 */
package com.renlavex.raz_tv.activity_basic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renlavex.raz_tv.service.ServiceBinder;

class Level7ServiceConnection implements ServiceConnection {
    final Level7_1Activity activity;

    Level7ServiceConnection(Level7_1Activity activity) {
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
