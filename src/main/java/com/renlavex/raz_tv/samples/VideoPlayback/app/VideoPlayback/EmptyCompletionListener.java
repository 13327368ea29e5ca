/*
 * MediaPlayer completion callback that takes no action when a player reaches its end.
 */
package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.media.MediaPlayer;

class EmptyCompletionListener implements MediaPlayer.OnCompletionListener
{
    final VideoPlayback playback;
    
    EmptyCompletionListener(VideoPlayback activity)
    {
        this.playback = activity;
    }
    
    
    /**
     * The empty body means reaching the end starts nothing from here.
     */
    @Override
    public void onCompletion(MediaPlayer mp)
    {}
    
}
