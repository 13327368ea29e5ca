/*
 * Blocks the running thread for positionStart milliseconds. Then it plays sound 1 only when
 * position is 1; any other position makes the task a plain delay.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia4_0DelayedTask implements Runnable {
        final LevelAsia4_0Activity activity;
        private final long positionStart;
		private final int position;

		LevelAsia4_0DelayedTask(LevelAsia4_0Activity activity, long positionStart, int position) {
            this.activity = activity;
            this.positionStart = positionStart;
            this.position = position;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(positionStart);
                if (position == 1)
                    activity.playSound(1);
            } catch (InterruptedException e) {
                // An interrupt cuts the wait short, prints the trace and skips the sound.
                e.printStackTrace();
            }
        }
    }
