package com.renlavex.raz_tv.activity_basic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renlavex.raz_tv.service.ServiceBinder;

/**
 * Mirrors the bound service into activity.audioservice. The binder must be a ServiceBinder or the
 * cast throws.
 */
class Level4ServiceConnection implements ServiceConnection {
    final Level4_1Activity activity;

    Level4ServiceConnection(Level4_1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.audioservice = ((ServiceBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared on disconnect, so code using audioService has to handle null.
        activity.audioservice = null;
    }
}
