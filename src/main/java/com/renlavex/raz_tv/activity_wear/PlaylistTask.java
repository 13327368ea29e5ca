/*
 * Worker task that copies the active music group into the activity's default or alternate list and
 * posts that list to the handler as message 1, which starts playback. Group 0 feeds the default
 * list and group 1 the alternate list, chosen by useAlternatePlaylist.
 */
package com.renlavex.raz_tv.activity_wear;

class PlaylistTask implements Runnable {
    private final WearEarActivity activity;

    PlaylistTask(WearEarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both groups must be present even for the default list: with only one group nothing is
        // posted and nothing plays.
        if (activity.playlists == null || activity.playlists.size() <= 1) {
            return;
        }
        if (activity.useAlternatePlaylist) {
            synchronized (activity) {
                // The copy is made only while the target list is empty, so later mode switches
                // reuse it; the lock on the activity keeps two loader threads from both filling
                // it.
                if (activity.alternatePlaylist == null || activity.alternatePlaylist.size() == 0) {
                    activity.alternatePlaylist.addAll(activity.playlists.get(1));
                }
            }
            activity.handler.sendMessage(activity.handler.obtainMessage(1, activity.alternatePlaylist));
        } else {
            synchronized (activity) {
                if (activity.defaultPlaylist == null || activity.defaultPlaylist.size() == 0) {
                    activity.defaultPlaylist.addAll(activity.playlists.get(0));
                }
            }
            activity.handler.sendMessage(activity.handler.obtainMessage(1, activity.defaultPlaylist));
        }
    }
}
