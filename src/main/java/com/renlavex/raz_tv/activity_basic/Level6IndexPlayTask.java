/*
 * Background task that, after the given delay, plays one entry of the Level 6 activity's sounds
 * list by index through playSound.
 */
package com.renlavex.raz_tv.activity_basic;

    class Level6IndexPlayTask implements Runnable {
        final Level6_1Activity activity;
        private final int delayMillis;
        private final int soundIndex;
        Level6IndexPlayTask(Level6_1Activity activity, int delayMillis, int soundIndex) {
            this.activity = activity;
            this.delayMillis = delayMillis;
            this.soundIndex = soundIndex;
        }
        @Override
        public void run() {
            try {
                // A negative delay skips the task entirely. An index outside sounds plays
                // nothing; with 5 entries, index 5 is ignored.
                if (delayMillis >= 0) {
                    Thread.sleep(delayMillis);
                    // sounds.size() is read after the sleep, so the bounds check uses the list as
                    // it stands when the delay ends.
                    if (soundIndex >= 0 && soundIndex < activity.sounds.size()) {
                        activity.playSound(soundIndex);
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt during the sleep skips playback.
                e.printStackTrace();
            }
        }
    }
