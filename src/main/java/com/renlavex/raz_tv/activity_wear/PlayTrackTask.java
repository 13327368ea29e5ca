package com.renlavex.raz_tv.activity_wear;

class PlayTrackTask implements Runnable {
    private final WearEarActivity activity;
    private final String url;

    PlayTrackTask(WearEarActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        // Runs off the UI thread, because startPlayer blocks in prepare until the stream is ready.
        activity.startPlayer(url);
    }
}
