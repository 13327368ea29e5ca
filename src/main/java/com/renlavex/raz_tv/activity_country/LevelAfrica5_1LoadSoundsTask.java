/*
 * Builds four sound paths under ConstantEp.path_reading02 and hands them to SoundInfo.loadSounds
 * with the activity's sound pool. The returned list replaces soundEntries.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class LevelAfrica5_1LoadSoundsTask implements Runnable {

	final LevelAfrica5_1Activity activity;

	LevelAfrica5_1LoadSoundsTask(LevelAfrica5_1Activity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		String[] paths = {
				ConstantEp.path_reading02 + "flash_wagon.mp3",
				ConstantEp.path_reading02 + "flash_web.mp3",
				ConstantEp.path_reading02 + "flash_window.mp3",
				ConstantEp.path_reading02 + "flash_wings.mp3" };
		// The old list is emptied before the field is reassigned, so any other reference to that
		// same list object sees it empty.
		activity.soundEntries.clear();
		activity.soundEntries = SoundInfo.loadSounds(paths, activity.soundPool);
	}
}
