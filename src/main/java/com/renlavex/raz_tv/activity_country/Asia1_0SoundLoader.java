/*
 * Loads the level's five audio paths under path_reading03 through the activity's soundPool.
 * soundEntries then points to the returned list.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class Asia1_0SoundLoader implements Runnable {
	final LevelAsia1_0Activity activity;

	Asia1_0SoundLoader(LevelAsia1_0Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String[] soundFiles = { ConstantEp.path_reading03 + "ch_voiceover1_2.mp3", // 0
				ConstantEp.path_reading03 + "ch_voiceover1_3.mp3", // 1
				ConstantEp.path_reading03 + "flash_ip_02_sound.mp3", // 2
				ConstantEp.path_reading03 + "flash_ill_02_sound.mp3", // 3
				ConstantEp.path_reading03 + "ch_voiceover1_10.mp3" }; // 4
		// soundEntries must be non-null here. Clearing it also empties the old list for any other
		// holder of that reference.
		activity.soundEntries.clear();
		activity.soundEntries = SoundInfo.loadSounds(soundFiles, activity.soundPool);
	}
}
