package com.renlavex.raz_tv.activity_basic;

    /**
     * Plays clip 1, waits 1 s, then has the handler show the end prompt (message 5), since views
     * may only change on its thread. An interrupt during the wait skips the prompt.
     */
    class Level5RetryTask implements Runnable {
        final Level5Handler handler;
        Level5RetryTask(Level5Handler handler) {
            this.handler = handler;
        }
        @Override
        public void run() {
            try {
                handler.activity.playClip(1);
                Thread.sleep(1000); // 延时 1000ms
                handler.sendMessage(handler.obtainMessage(5));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
