/*
 * After a one-second sleep on the running thread, re-enables input on LevelEurope3_1Activity,
 * makes the given view clickable and sends what 2 to the activity's handler; an interrupt skips
 * all three.
 */
package com.renlavex.raz_tv.activity_country;

import android.view.View;

class DelayedClickableMessage implements Runnable {
    final LevelEurope3_1Activity activity;
    private final View view;

    DelayedClickableMessage(LevelEurope3_1Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            activity.inputEnabled = true;
            view.setClickable(true);
            activity.handler.sendMessage(activity.handler.obtainMessage(2));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
