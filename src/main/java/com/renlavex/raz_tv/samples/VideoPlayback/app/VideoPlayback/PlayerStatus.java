package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

/**
 * State of a VideoPlayer: NOT_READY until its video is prepared, ERROR when it can't be played.
 */
public enum PlayerStatus
{
    REACHED_END, PAUSED, STOPPED, PLAYING, READY, NOT_READY, ERROR
}
