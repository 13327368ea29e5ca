/*
 * Background task that, after the given delay, looks up the SoundPool id of one soundList entry
 * and posts it as message 4. Level7Handler then plays that id on the handler's thread.
 */
package com.renlavex.raz_tv.activity_basic;

    class Level7IndexSoundTask implements Runnable {
        final Level7_1Activity activity;
        private final int delayMillis;
        private final int soundIndex;
        Level7IndexSoundTask(Level7_1Activity activity, int delayMillis, int soundIndex) {
            this.activity = activity;
            this.delayMillis = delayMillis;
            this.soundIndex = soundIndex;
        }
        @Override
        public void run() {

            try {
                // A negative delay skips everything, and an index outside soundList posts nothing.
                if (delayMillis >= 0) {
                    Thread.sleep(delayMillis);
                    if (soundIndex >= 0 && soundIndex < activity.soundList.size()) {
                        // The index is turned into a sound id here, so the handler gets a value it
                        // can pass straight to soundPool.play.
                        int soundId = activity.soundList.get(soundIndex).soundId;
                        activity.handler.sendMessage(activity.handler.obtainMessage(4, soundId));
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
