/*
 * Started by Africa31Handler when a segment ends with a matching, non-zero sequenceId.
 * SystemClock.sleep ignores interrupts, so the UI step always follows the wait.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.SystemClock;

/** 局部类：在后台线程睡 500ms 后把 Africa31DelayRunnable 回到主线程展示卡片。 */
class Africa31DelayTask implements Runnable {
    final Africa31Handler handler;

    Africa31DelayTask(Africa31Handler handlerRef) {
        handler = handlerRef;
    }

    @Override
    public void run() {
        SystemClock.sleep(500);
        handler.activity.runOnUiThread(new Africa31DelayRunnable(this));
    }
}
