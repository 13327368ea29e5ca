/*
 * Turns the activity's loader messages into playback on the UI thread: message 0 means the music
 * groups are loaded and starts the playlist task, and message 1 carries the chosen list and starts
 * its first track.
 */
package com.renlavex.raz_tv.activity_wear;

import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.base.WearEarMusic;
import com.renlavex.raz_tv.utils.BaseCommon;

import java.util.List;

class WearEarHandler extends Handler {
    private final WearEarActivity activity;

    WearEarHandler(WearEarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int msgWhat = msg.what;
        switch (msgWhat) {
            case 0: {
                // If no groups were loaded, no playlist task starts and nothing plays.
                if (activity.playlists != null && activity.playlists.size() > 0) {
                    activity.loadTracks();
				}
                return;
            }
            case 1: {
                // msg.obj is the activity's own list object as PlaylistTask posted it, not a copy.
                List tracks = (List) msg.obj;
                if (tracks != null && tracks.size() > 0) {
                    // A new shuffle is built for each delivered list, and the current index, 0
                    // after startup or a mode switch, picks the first track through shuffleOrder,
                    // not directly.
                    activity.shuffleOrder = BaseCommon.getRandomId(tracks.size());
					activity.currentName = ((WearEarMusic) tracks.get(activity.shuffleOrder[activity.index])).getName();
					activity.titleText.setText(activity.currentName);
					// The stream is prepared off the UI thread, as for the next track.
					activity.playInBackground(((WearEarMusic) tracks.get(activity.shuffleOrder[activity.index])).getUrl());
                }
            }
        }
    }
}
