/*
 * Completion listener that closes PlayMvActivity by calling finish as soon as the MediaPlayer
 * reports that the video has played to its end.
 */
package com.renlavex.raz_tv.activity_basic;

import android.media.MediaPlayer;

    class PlayMvCompletionListener implements MediaPlayer.OnCompletionListener {
        final PlayMvActivity activity;
        PlayMvCompletionListener(PlayMvActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onCompletion(MediaPlayer mp) {
            activity.finish(); // 视频播放完毕后结束 Activity
        }
    }
