/*
 * Tracks the bound audio service for Quiz02Activity: onServiceConnected stores the service taken
 * from the ServiceBinder, and onServiceDisconnected sets audioService back to null.
 */
package com.renlavex.raz_tv.activity_basic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renlavex.raz_tv.service.ServiceBinder;

class Quiz02ServiceConnection implements ServiceConnection {
    final Quiz02Activity quiz02Activity;

    Quiz02ServiceConnection(Quiz02Activity activity) {
        this.quiz02Activity = activity;
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName className, IBinder binder) {
        // The cast assumes the binder is a ServiceBinder; another binder type throws
        // ClassCastException.
        quiz02Activity.audioService = ((ServiceBinder) binder).getService();
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName name) {
        quiz02Activity.audioService = null;
    }
}
