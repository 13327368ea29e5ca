/*
 * Loads twenty-one sound files from ConstantEp.path_reading04 into the activity's sounds pool and
 * replaces the soundInfo list with what SoundInfo.loadSounds returns.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

/** 加载音效 */
class Level31SoundLoader implements Runnable {
	final LevelAmerica3_1Activity activity;

	Level31SoundLoader(LevelAmerica3_1Activity activity) {
		this.activity = activity;
	}

	public void run() {
		// Entries run in this order: flash_j_sound, three voiceovers, four flash_j_* words, six
		// short j files, then seven flash_*_sound endings, for 1+3+4+6+7 = 21 paths.
		String arr[] = {
				ConstantEp.path_reading04+"flash_j_sound.mp3",
				ConstantEp.path_reading04+"ch_america_voiceover_2_1.mp3",
				ConstantEp.path_reading04+"ch_america_voiceover_2_2.mp3",
				ConstantEp.path_reading04+"ch_america_voiceover_2_3.mp3",
				ConstantEp.path_reading04+"flash_j_jar.mp3",
				ConstantEp.path_reading04+"flash_j_jelly.mp3",
				ConstantEp.path_reading04+"flash_j_jet.mp3",
				ConstantEp.path_reading04+"flash_j_juice.mp3",
				ConstantEp.path_reading04+"jap.mp3",
				ConstantEp.path_reading04+"jot.mp3",
				ConstantEp.path_reading04+"jan.mp3",
				ConstantEp.path_reading04+"jit.mp3",
				ConstantEp.path_reading04+"jug.mp3",
				ConstantEp.path_reading04+"jub.mp3",
				ConstantEp.path_reading04+"flash_ap_sound.mp3",
				ConstantEp.path_reading04+"flash_et_sound.mp3",
				ConstantEp.path_reading04+"flash_ot_sound.mp3",
				ConstantEp.path_reading04+"flash_an_sound.mp3",
				ConstantEp.path_reading04+"flash_it_sound.mp3",
				ConstantEp.path_reading04+"flash_ug_sound.mp3",
				ConstantEp.path_reading04+"flash_ub_sound.mp3" };
		// Here the pool field is sounds and the list is soundInfo. clear() empties the old list
		// object before the field points to the new one.
		activity.soundInfo.clear();
		activity.soundInfo = SoundInfo.loadSounds(arr,
				activity.sounds);

	}

}
