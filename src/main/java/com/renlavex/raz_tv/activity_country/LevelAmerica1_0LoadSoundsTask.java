/*
 * Builds two sound paths under ConstantEp.path_reading04 and loads them into the activity's sound
 * pool. The returned list replaces soundItems, after the old list is emptied.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class LevelAmerica1_0LoadSoundsTask implements Runnable {

	final LevelAmerica1_0Activity activity;

	LevelAmerica1_0LoadSoundsTask(LevelAmerica1_0Activity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		String[] refs = { ConstantEp.path_reading04 + "flash_ut_sound.mp3",
				ConstantEp.path_reading04 + "flash_ub_sound.mp3" };
		activity.soundItems.clear();
		activity.soundItems = SoundInfo.loadSounds(refs, activity.soundPool);
	}
}
