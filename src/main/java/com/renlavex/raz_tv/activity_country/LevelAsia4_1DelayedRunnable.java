/*
 * Started on a new thread by LevelAsia4_1Handler. It waits 400 ms and then queues
 * LevelAsia4_1UiRunnable on the activity's UI thread.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.SystemClock;

class LevelAsia4_1DelayedRunnable implements Runnable {
        final LevelAsia4_1Handler parentInstance;

		LevelAsia4_1DelayedRunnable(LevelAsia4_1Handler tmp) {
            parentInstance = tmp;
        }

        @Override
        public void run() {
            SystemClock.sleep(400);
            parentInstance.activity.runOnUiThread(new LevelAsia4_1UiRunnable(this));
        }
    }
