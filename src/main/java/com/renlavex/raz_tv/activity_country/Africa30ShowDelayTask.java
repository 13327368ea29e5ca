/*
 * Started by Africa30Handler for sequence ids 5 and above. It waits 400ms off the main thread
 * before Africa30ShowRunnable shows the answer panel.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.SystemClock;

/** 局部类：在后台线程里睡 400ms 后通过 runOnUiThread 把动作交给主线程 Africa30ShowRunnable。 */
class Africa30ShowDelayTask implements Runnable {
    final Africa30Handler handler;

    Africa30ShowDelayTask(Africa30Handler handlerRef) {
        handler = handlerRef;
    }

    @Override
    public void run() {
        SystemClock.sleep(400);
        handler.activity.runOnUiThread(new Africa30ShowRunnable(this));
    }
}
