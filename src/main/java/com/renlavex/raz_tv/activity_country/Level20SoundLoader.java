/*
 * Replaces the activity's soundList with the three sounds that SoundInfo.loadSounds loads from
 * ConstantEp.path_reading04 into the activity's soundPool.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

/** 加载音效 */
class Level20SoundLoader implements Runnable {
	final LevelAmerica2_0Activity activity;

	Level20SoundLoader(LevelAmerica2_0Activity activity) {
		this.activity = activity;
	}

	public void run() {
		String arr[] = {
				ConstantEp.path_reading04+"ch_canada_voiceover_1_2.mp3",
				ConstantEp.path_reading04+"ch_canada_voiceover_1_3.mp3",
				ConstantEp.path_reading04+"flash_k_sound.mp3" };
		// clear() empties the old list object before the field is pointed at the new list, so any
		// other reference to the old list sees it empty.
		activity.soundList.clear();
		activity.soundList = SoundInfo.loadSounds(arr,
				activity.soundPool);

	}

}
