/*
 * Background task that waits the given delay and then plays the clip resource, but only when the
 * accompanying text is present.
 */
package com.renlavex.raz_tv.activity_basic;

    class Level5TextPlayTask implements Runnable {
        final Level5_1Activity activity;
        private final int resId;
        private final int delayMillis;
        private final String text ;
        Level5TextPlayTask(Level5_1Activity activity, int delayMillis, String text, int resId) {
            this.activity = activity;
            this.delayMillis = delayMillis;
            this.text = text;
            this.resId = resId;
        }
        @Override
        public void run() {
            try {
                Thread.sleep(delayMillis);
                // Null or empty text skips playback after the wait. The text itself is only
                // tested; it is never shown or passed on.
                if (text != null && !text.equals("")) {
                    activity.playClip(resId);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
