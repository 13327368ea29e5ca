/*
 * Sends two messages 800 ms apart: after the first wait, what 6 carrying messageArg as obj, after
 * the second, what 2; an interrupt in the second wait leaves only what 6 sent.
 */
package com.renlavex.raz_tv.activity_country;

class DelayedMessageSixThenTwo implements Runnable {
    final LevelEurope3_0Activity activity;
    private final int messageArg;

    DelayedMessageSixThenTwo(LevelEurope3_0Activity activity, int messageArg) {
        this.activity = activity;
        this.messageArg = messageArg;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(800);
            activity.handler.sendMessage(activity.handler.obtainMessage(6, messageArg));
            Thread.sleep(800);
            activity.handler.sendMessage(activity.handler.obtainMessage(2));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
