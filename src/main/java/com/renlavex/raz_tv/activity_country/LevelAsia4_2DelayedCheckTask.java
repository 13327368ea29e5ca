/*
 * Meant for a worker thread. It waits one second, sends message code 4, then waits another second
 * before it may replay the round's sound.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia4_2DelayedCheckTask implements Runnable {
        final LevelAsia4_2Activity activity;

        LevelAsia4_2DelayedCheckTask(LevelAsia4_2Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(1000);
                activity.handler.sendMessage(activity.handler.obtainMessage(4));
                Thread.sleep(1000);
                // 再次播放本轮指令
                if (!activity.canAdvance && activity.correctA < 12) {
                    activity.replaySound();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
