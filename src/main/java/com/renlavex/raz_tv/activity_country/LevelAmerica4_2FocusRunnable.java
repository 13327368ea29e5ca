/*
 * Requests focus for iv1; being a view call, it must run on the view's UI thread.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAmerica4_2FocusRunnable implements Runnable {
    final LevelAmerica4_2Activity activity;

    LevelAmerica4_2FocusRunnable(LevelAmerica4_2Activity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        this.activity.iv1.requestFocus();
    }
}
