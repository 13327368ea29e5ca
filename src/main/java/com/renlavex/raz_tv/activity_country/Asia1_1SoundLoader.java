/*
 * Loads 22 audio paths under path_reading03 through the activity's soundPool.
 * activity.soundEntries then points to the list that SoundInfo.loadSounds returns.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class Asia1_1SoundLoader implements Runnable {
	final LevelAsia1_1Activity activity;

	Asia1_1SoundLoader(LevelAsia1_1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The array position of each path is given in its trailing comment. Positions 15 and 18
		// name the same file, and the array is passed as is. Removing either entry, or any other,
		// shifts every later position.
		String[] paths = { ConstantEp.path_reading03 + "ch_voiceover1_5.mp3", // 0
				ConstantEp.path_reading03 + "ch_voiceover1_6.mp3", // 1
				ConstantEp.path_reading03 + "ch_voiceover1_7.mp3", // 2
				ConstantEp.path_reading03 + "ch_voiceover1_8.mp3", // 3
				ConstantEp.path_reading03 + "flash_ill_07_hill.mp3", // 4
				ConstantEp.path_reading03 + "flash_ill_11_mill.mp3", // 5
				ConstantEp.path_reading03 + "flash_ill_13_pill.mp3", // 6
				ConstantEp.path_reading03 + "flash_ill_03_sill.mp3", // 7
				ConstantEp.path_reading03 + "flash_ip_07_dip.mp3", // 8
				ConstantEp.path_reading03 + "flash_ip_09_rip.mp3", // 9
				ConstantEp.path_reading03 + "flash_ip_05_sip.mp3", // 10
				ConstantEp.path_reading03 + "flash_ip_03_zip.mp3", // 11
				ConstantEp.path_reading03 + "flash_h02_sound.mp3", // 12
				ConstantEp.path_reading03 + "flash_m02_sound.mp3", // 13
				ConstantEp.path_reading03 + "flash_p02_sound.mp3", // 14
				ConstantEp.path_reading03 + "flash_s02_sound.mp3", // 15
				ConstantEp.path_reading03 + "flash_d02_sound.mp3", // 16
				ConstantEp.path_reading03 + "flash_r02_sound.mp3", // 17
				ConstantEp.path_reading03 + "flash_s02_sound.mp3", // 18
				ConstantEp.path_reading03 + "flash_z02_sound.mp3", // 19
				ConstantEp.path_reading03 + "flash_ill_02_sound.mp3", // 20
				ConstantEp.path_reading03 + "flash_ip_02_sound.mp3" }; // 21

		// soundEntries must be non-null, or clear() throws. The field is then replaced rather than
		// refilled.
		activity.soundEntries.clear();
		activity.soundEntries = SoundInfo.loadSounds(paths, activity.soundPool);
	}
}
