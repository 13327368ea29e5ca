/*
 * Fills the activity's playlists with WearEarMusic.earMusicData on a worker thread, then posts
 * message 0 so the handler starts track loading on the UI thread.
 */
package com.renlavex.raz_tv.activity_wear;

import com.renlavex.raz_tv.base.WearEarMusic;

class LoadMusicTask implements Runnable {
    private final WearEarActivity activity;

    LoadMusicTask(WearEarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playlists = WearEarMusic.earMusicData();
        activity.handler.sendMessage(activity.handler.obtainMessage(0));
    }
}
