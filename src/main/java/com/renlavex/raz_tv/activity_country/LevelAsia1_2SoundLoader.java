/*
 * Builds five clip paths under ConstantEp.path_reading03 and loads them into activity.soundPool
 * through SoundInfo.loadSounds; the old soundList is emptied before the field is replaced by the
 * returned list.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class LevelAsia1_2SoundLoader implements Runnable {
	final LevelAsia1_2Activity activity;
	LevelAsia1_2SoundLoader(LevelAsia1_2Activity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {

		String[] arrayOfString = {
				ConstantEp.path_reading03 + "flash_ill_02_sound.mp3",
				ConstantEp.path_reading03 + "flash_ip_02_sound.mp3",
				ConstantEp.path_reading03 + "flash_ot_02_sound.mp3", 
				ConstantEp.path_reading03 + "flash_en_02_sound.mp3",
				ConstantEp.path_reading03 + "ch_voiceover1_9.mp3", };
		activity.soundList.clear();
		activity.soundList= SoundInfo.loadSounds(arrayOfString,activity.soundPool);
	}
}
