/*
 * Sleeps delayMillis, then picks a sound id from LevelEurope3_2Activity's roundCount in bands of
 * three rounds and plays it; an interrupt during the sleep skips the sound.
 */
package com.renlavex.raz_tv.activity_country;

class DelayedLevelSelector implements Runnable {
    final LevelEurope3_2Activity activity;
    private final long delayMillis;

    DelayedLevelSelector(LevelEurope3_2Activity activity, long delayMillis) {
        this.activity = activity;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delayMillis);
            // Bands: 3 or less gives id 0, above 3 through 6 gives 1, above 6 through 9 gives 2,
            // anything above 9 gives 3; e.g. roundCount 8 plays 2, and 15 plays 3 just as 12 does.
            if (activity.roundCount <= 3) {
                activity.playSoundById(0);
            } else if (activity.roundCount > 3 && activity.roundCount <= 6) {
                activity.playSoundById(1);
            } else if (activity.roundCount > 6 && activity.roundCount <= 9) {
                activity.playSoundById(2);
            } else if (activity.roundCount > 9 && activity.roundCount <= 12) {
                activity.playSoundById(3);
            } else {
                activity.playSoundById(3);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
