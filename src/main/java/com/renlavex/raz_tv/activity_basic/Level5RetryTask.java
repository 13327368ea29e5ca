package com.renlavex.raz_tv.activity_basic;

    /**
     * Plays clip 1, waits 1 s, then shows the end prompt from this worker thread. An interrupt
     * during the wait skips the prompt.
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
                handler.activity.showEndPrompt();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
