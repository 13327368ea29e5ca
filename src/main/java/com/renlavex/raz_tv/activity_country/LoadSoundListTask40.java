/*
 * Loads flash_v_sound.mp3 from ConstantEp.path_reading04 into the 4_0 activity's soundPool and
 * replaces soundList with the result. The old list is emptied first, so soundList must be non-null
 * here.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class LoadSoundListTask40 implements Runnable {
	final LevelAmerica4_0Activity activity;

	LoadSoundListTask40(LevelAmerica4_0Activity owner) {
		super();
		activity = owner;
	}

	@Override
	public void run() {
		String paths[] = new String[1];
		StringBuilder builder = (new StringBuilder()).append(
				ConstantEp.path_reading04);
		String fileName = "flash_v_sound.mp3";
		paths[0] = builder.append(fileName).toString();
		activity.soundList.clear();
		activity.soundList = SoundInfo.loadSounds(paths, activity.soundPool);
	}
}
