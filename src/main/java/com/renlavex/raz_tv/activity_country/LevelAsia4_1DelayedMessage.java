/*
 * Meant for a worker thread, since it sleeps for positionStart milliseconds. It then sends
 * messageHandler an empty message whose what code is position, so the caller picks the handler
 * branch. An interrupt sends nothing.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia4_1DelayedMessage implements Runnable {
        final LevelAsia4_1Activity activity;
        private final long positionStart;
        private final int position;

        LevelAsia4_1DelayedMessage(LevelAsia4_1Activity activity, long shown, int i) {
            this.activity = activity;
            positionStart = shown;
            position = i;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(positionStart);
                activity.messageHandler.sendMessage(activity.messageHandler
                        .obtainMessage(position));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
