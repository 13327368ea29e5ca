/*
 * Loads three clips from ConstantEp.path_reading03 into activity.soundPool with
 * SoundInfo.loadSounds, emptying the old soundItems list before the field takes the new one.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class LevelAsia2_0SoundLoader implements Runnable {
	
	final LevelAsia2_0Activity activity;
	
	LevelAsia2_0SoundLoader(LevelAsia2_0Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		String[] arrayOfString = {
				ConstantEp.path_reading03 + "ch_2_1.mp3",
				ConstantEp.path_reading03 + "flash_q.mp3",
				ConstantEp.path_reading03 + "ch_2_5.mp3" };
		activity.soundItems.clear();
		activity.soundItems = SoundInfo.loadSounds(arrayOfString, activity.soundPool);
	}
}
