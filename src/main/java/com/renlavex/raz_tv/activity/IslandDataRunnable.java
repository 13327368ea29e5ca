/*
 * Loads island data through IslandMusic with the selected-island activity's context and posts no
 * message afterwards.
 */
package com.renlavex.raz_tv.activity;

import com.renlavex.raz_tv.base.IslandMusic;

class IslandDataRunnable implements Runnable {
	final SelctedIslandActivity activity;

	IslandDataRunnable(SelctedIslandActivity activity) {
		this.activity = activity;
	}

	public void run() {
		IslandMusic.islandData(this.activity.context4);
	}
}
