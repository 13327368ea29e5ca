/*
 * Started on its own thread by Africa2_0Handler for steps 3 to 5, it waits 400 ms and then posts
 * FocusSelectTask2_0 to the UI thread.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.SystemClock;

class FocusDelayTask2_0 implements Runnable {
    final Africa2_0Handler handler;

    FocusDelayTask2_0(Africa2_0Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // SystemClock.sleep ignores interrupts, so the wait always lasts the full 400 ms.
        SystemClock.sleep(400);
        this.handler.activity.runOnUiThread(new FocusSelectTask2_0(this));
    }
}
