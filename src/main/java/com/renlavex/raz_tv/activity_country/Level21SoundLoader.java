/*
 * Replaces the activity's sounds list with twelve sounds that SoundInfo.loadSounds loads into
 * soundPool from ConstantEp.path_reading04. They are nine flash_*_sound files, two voiceovers, and
 * flash_k_sound last.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

/** 加载音效 */
class Level21SoundLoader implements Runnable {
	final LevelAmerica2_1Activity activity;

	Level21SoundLoader(LevelAmerica2_1Activity activity) {
		this.activity = activity;
	}

	public void run() {
		// The array order sets the order in which the paths are handed to loadSounds.
		String arr[] = {
				ConstantEp.path_reading04+"flash_a_sound.mp3",
				ConstantEp.path_reading04+"flash_d_sound.mp3",
				ConstantEp.path_reading04+"flash_e_sound.mp3",
				ConstantEp.path_reading04+"flash_f_sound.mp3",
				ConstantEp.path_reading04+"flash_i_sound.mp3",
				ConstantEp.path_reading04+"flash_l_sound.mp3",
				ConstantEp.path_reading04+"flash_o_sound.mp3",
				ConstantEp.path_reading04+"flash_r_sound.mp3",
				ConstantEp.path_reading04+"flash_t_sound.mp3",
				ConstantEp.path_reading04+"ch_canada_voiceover_2_2.mp3",
				ConstantEp.path_reading04+"ch_canada_voiceover_2_4.mp3",
				ConstantEp.path_reading04+"flash_k_sound.mp3" };
		// clear() empties the old list object before the field is reassigned, so any other
		// reference to the old list sees it empty.
		activity.sounds.clear();
		activity.sounds = SoundInfo.loadSounds(arr,
				activity.soundPool);

	}

}
