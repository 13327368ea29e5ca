/*
 * Sleeps a fixed 500 ms, then sends the caller-chosen messageWhat, with no obj, to
 * LevelEurope2_2Activity's handler; an interrupted sleep drops the message.
 */
package com.renlavex.raz_tv.activity_country;

class DelayedMessageWhat implements Runnable {
    final LevelEurope2_2Activity activity;
    private final int messageWhat;

    DelayedMessageWhat(LevelEurope2_2Activity activity, int messageWhat) {
        this.activity = activity;
        this.messageWhat = messageWhat;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
            activity.handler.sendMessage(activity.handler.obtainMessage(messageWhat));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
