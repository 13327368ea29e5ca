package com.renlavex.raz_tv.activity_basic;

import com.renlavex.raz_tv.model.VideoItem;

/**
 * Runnable that calls VideoItem.loadBasicMv with the activity's context, then has the handler play
 * the level's MV (message 0).
 */
class PlayMvLoadTask implements Runnable {
    final PlayMvActivity playMvActivity;

    PlayMvLoadTask(PlayMvActivity activity) {
        this.playMvActivity = activity;
    }

    @Override
    public void run() {
        new VideoItem().loadBasicMv(playMvActivity.context);
        playMvActivity.handler.sendEmptyMessage(0);
    }
}
