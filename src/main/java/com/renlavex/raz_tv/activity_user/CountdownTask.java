/*
 * One tick of the verify-code countdown: while hasNotGetCode is false it waits one second on its
 * own thread, then posts message 1 so the handler lowers the count on the UI thread.
 */
package com.renlavex.raz_tv.activity_user;

class CountdownTask implements Runnable {
    private final PhoneLoginActivity activity;

    CountdownTask(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (!activity.hasNotGetCode) {
                Thread.sleep(1000);
                activity.handler.sendMessage(activity.handler.obtainMessage(1));
            }
        } catch (InterruptedException e) { e.printStackTrace(); }
    }
}
