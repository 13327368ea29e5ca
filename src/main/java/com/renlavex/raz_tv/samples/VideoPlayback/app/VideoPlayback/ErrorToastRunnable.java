package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.widget.Toast;

/**
 * Shows an AR start-up error as a long toast on the UI thread.
 */
class ErrorToastRunnable implements Runnable
{
    final VideoPlayback playback;
    private final String message;

    ErrorToastRunnable(VideoPlayback activity, String message)
    {
        this.playback = activity;
        this.message = message;
    }

    @Override
    public void run()
    {
        Toast.makeText(playback, message, Toast.LENGTH_LONG).show();
    }
}
