/*
 * Loads nine clips from ConstantEp.path_reading02 into the activity's soundPool and replaces the
 * activity's soundEffects list with the resulting entries.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class Africa21SoundLoader implements Runnable {

	final LevelAfrica2_1Activity activity;

	Africa21SoundLoader(LevelAfrica2_1Activity levelAfrica2_1Activity) {
		activity = levelAfrica2_1Activity;
	}

	@Override
	public void run() {
		String[] mps = { ConstantEp.path_reading02 + "flash_bug.mp3",
				ConstantEp.path_reading02 + "flash_bun.mp3",
				ConstantEp.path_reading02 + "flash_fun.mp3",
				ConstantEp.path_reading02 + "flash_hug.mp3",
				ConstantEp.path_reading02 + "flash_mug.mp3",
				ConstantEp.path_reading02 + "flash_rug.mp3",
				ConstantEp.path_reading02 + "flash_run.mp3",
				ConstantEp.path_reading02 + "flash_sun.mp3",
				ConstantEp.path_reading02 + "ch_kenya_review1_prologue.mp3" };
		// The old list is emptied first, so anyone reading soundEffects sees an empty list until
		// SoundInfo.loadSounds returns and the field is reassigned.
		activity.soundEffects.clear();
		activity.soundEffects = SoundInfo.loadSounds(mps, activity.soundPool);
	}
}
