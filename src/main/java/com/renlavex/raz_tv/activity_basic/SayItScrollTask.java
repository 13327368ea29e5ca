/*
 * Sleeps for the given delay, plays a sound counted back from the end of soundEntries, waits 2
 * more seconds and then plays the target entry if its index is in range.
 */
package com.renlavex.raz_tv.activity_basic;

class SayItScrollTask implements Runnable {
    final SayItActivity sayItActivity;
    private final int delayMillis;
    private final int targetIndex;

    SayItScrollTask(SayItActivity activity, int i, int i2) {
        this.sayItActivity = activity;
        this.delayMillis = i;
        this.targetIndex = i2;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(this.delayMillis);
            // Levels 3 and 11 use the second-to-last entry and other levels the fourth-from-last;
            // with 10 entries that is index 8 or 6.
            if (sayItActivity.level == 3 || sayItActivity.level == 11) {
                sayItActivity.playSound(sayItActivity.soundEntries.size() - 2);
            } else {
                sayItActivity.playSound(sayItActivity.soundEntries.size() - 4);
            }
            Thread.sleep(2000L);
            // A negative or too-large target index skips the second sound without error.
            if (this.targetIndex >= 0 && this.targetIndex < sayItActivity.soundEntries.size()) {
                sayItActivity.playSound(this.targetIndex);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
