/*
 * After the given delay, builds a fresh SoundPool for Level12_1Activity, loads its sounds into it,
 * then starts playback from startAt.
 */
package com.renlavex.raz_tv.activity_basic;

import android.media.SoundPool;

class Level12SoundPoolRunnable implements Runnable {
    final Level12_1Activity activity;
    private final long delayTime;
    private final int startAt;

    Level12SoundPoolRunnable(Level12_1Activity activity, long delayTime, int startAt) {
        this.activity = activity;
        this.delayTime = delayTime;
        this.startAt = startAt;
    }

    @Override
    public void run() {
        try {
            // An interrupt here prints the trace and skips all three steps below.
            Thread.sleep(delayTime);
            // Up to 5 streams of type 3 (STREAM_MUSIC); the pool has to exist before loadSounds
            // fills it, and loading comes before startPlayback.
            activity.soundPool = new SoundPool(5, 3, 5);
            activity.loadSounds();
            activity.startPlayback(startAt);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
