package com.renlavex.raz_tv.activity_basic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renlavex.raz_tv.service.ServiceBinder;

/**
 * Mirrors the bound service into activity.aservice. The binder must be a ServiceBinder or the
 * cast throws.
 */
class IslandServiceConnection implements ServiceConnection {
    final IslandActivity activity;

    IslandServiceConnection(IslandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.aservice = ((ServiceBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared on disconnect, so code using aservice has to handle null.
        activity.aservice = null;
    }
}
