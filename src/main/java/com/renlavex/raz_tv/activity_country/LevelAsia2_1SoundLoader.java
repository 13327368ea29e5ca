/*
 * Loads seven clips (three ch_2_2 voice files and four flash word files) from
 * ConstantEp.path_reading03 into activity.soundPool via SoundInfo.loadSounds, emptying the old
 * soundEntries list before replacing the field.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class LevelAsia2_1SoundLoader implements Runnable {
	final LevelAsia2_1Activity activity;
	LevelAsia2_1SoundLoader(LevelAsia2_1Activity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		String[] arrayOfString = { 
				ConstantEp.path_reading03 + "ch_2_2_1.mp3", 
				ConstantEp.path_reading03 + "ch_2_2_2.mp3",
				ConstantEp.path_reading03 + "ch_2_2_3.mp3",
				ConstantEp.path_reading03 + "flash_q05_quarter.mp3",
				ConstantEp.path_reading03 + "flash_q03_queen.mp3",
				ConstantEp.path_reading03 + "flash_q13_quiet.mp3",
				ConstantEp.path_reading03 + "flash_q09_quilt.mp3"};
		activity.soundEntries.clear();
		activity.soundEntries = SoundInfo.loadSounds(arrayOfString,activity.soundPool);
	}
	
}
