/*
 * Background thread that chooses its message by the delay. For example, 500ms sends what=3, which
 * only re-enables input in Africa31Handler. A delay of 1000ms or more sends what=2, which resets
 * the cards and advances the step.
 */
package com.renlavex.raz_tv.activity_country;

/** 延时消息线程：睡指定时长后，延时不足 1000ms 发送 what=3，否则发送 what=2。 */
class Africa31DelayedMessage implements Runnable {
    private final long delayMillis;
    final LevelAfrica3_1Activity activity;

    Africa31DelayedMessage(LevelAfrica3_1Activity activityRef, long delay) {
        activity = activityRef;
        delayMillis = delay;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delayMillis);
            if (delayMillis < 1000) {
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(3));
            } else {
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(2));
            }
        } catch (InterruptedException exception) {
            exception.printStackTrace();
        }
    }
}
