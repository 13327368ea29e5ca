package com.renlavex.raz_tv.activity_country;

class DelayedMessageAndReset implements Runnable {
    final LevelEurope1_2Activity activity;
    private final long delayMillis;
    private final int messageWhat;

    DelayedMessageAndReset(LevelEurope1_2Activity activity, long delayMillis, int messageWhat) {
        this.activity = activity;
        this.delayMillis = delayMillis;
        this.messageWhat = messageWhat;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delayMillis);
            // After delayMillis, sends messageWhat to the handler and then clears isClick; an
            // interrupt during the sleep leaves isClick set.
            activity.handler.sendMessage(activity.handler.obtainMessage(messageWhat));
            activity.isClick = false;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
