/*
 * Loads five clips from ConstantEp.path_reading02 into the activity's soundPool and replaces the
 * activity's soundEntries list with the resulting entries.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class Africa22SoundLoader implements Runnable {
	final LevelAfrica2_2Activity activity;

	Africa22SoundLoader(LevelAfrica2_2Activity levelAfrica2_2Activity) {
		activity = levelAfrica2_2Activity;
	}

	@Override
	public void run() {
		String[] mps = { ConstantEp.path_reading02 + "flash_un_02_sound.mp3",
				ConstantEp.path_reading02 + "flash_ug_02_sound.mp3",
				ConstantEp.path_reading02 + "flash_in_02_sound.mp3",
				ConstantEp.path_reading02 + "flash_it_02_sound.mp3",
				ConstantEp.path_reading02
						+ "ch_voiceover_africa2_2_1.mp3" };
		// Clearing first means soundEntries is empty until SoundInfo.loadSounds returns, so a
		// playSound lookup in that window finds nothing.
		activity.soundEntries.clear();
		activity.soundEntries = SoundInfo.loadSounds(mps,
				activity.soundPool);
	}

}
