/*
 * Builds four sound paths under ConstantEp.path_reading02 and hands them to SoundInfo.loadSounds
 * with the activity's sound pool. The returned list replaces soundList.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class LevelAfrica5_2LoadSoundsTask implements Runnable {

	final LevelAfrica5_2Activity activity;

	LevelAfrica5_2LoadSoundsTask(LevelAfrica5_2Activity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		String[] refs = { ConstantEp.path_reading02 + "flash_w02_sound.mp3",
				ConstantEp.path_reading02 + "flash_c02_sound.mp3",
				ConstantEp.path_reading02 + "flash_a02_sound.mp3",
				ConstantEp.path_reading02 + "flash_u02_sound.mp3" };
		// The old list is emptied before the field is reassigned, so any other reference to that
		// same list object sees it empty.
		activity.soundList.clear();
		activity.soundList = SoundInfo.loadSounds(refs, activity.soundPool);
	}
}
