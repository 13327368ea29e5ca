/*
 * Started by Africa30Handler for sequence ids 0 to 3. It sleeps 600ms off the main thread, then
 * hands Africa30FocusRunnable to the UI thread.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.SystemClock;

/** 局部类：在后台线程睡 600ms 后把 Africa30FocusRunnable 丢回主线程展示开始答案面板。 */
class Africa30FocusDelayTask implements Runnable {
    final Africa30Handler handler;

    Africa30FocusDelayTask(Africa30Handler handlerRef) {
        handler = handlerRef;
    }

    @Override
    public void run() {
        // SystemClock.sleep ignores interruption, so the UI step always follows.
        SystemClock.sleep(600);
        handler.activity.runOnUiThread(new Africa30FocusRunnable(this));
    }
}
