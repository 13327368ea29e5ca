/*
 * Runnable that marks the activity as playing a level and then calls setCirclePlay with the
 * segment passed at construction.
 */
package com.renlavex.raz_tv.activity_country;

class Europe4_0CirclePlayTask implements Runnable {
    final LevelEurope4_0Activity context;
    private final int segment;

    Europe4_0CirclePlayTask(LevelEurope4_0Activity context, int segment) {
        this.context = context;
        this.segment = segment;
    }

    public void run() {
        context.isPlayingLevel = true;
        context.setCirclePlay(segment);
    }
}
