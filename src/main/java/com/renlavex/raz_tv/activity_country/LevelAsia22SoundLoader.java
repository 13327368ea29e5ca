/*
 * Loads the five Asia 2_2 sound files from path_reading03 into the activity's sound pool. It then
 * replaces soundList with the result after emptying the old list object.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class LevelAsia22SoundLoader implements Runnable {

		final LevelAsia2_2Activity activity;

		LevelAsia22SoundLoader(LevelAsia2_2Activity levelAsia2_2Activity) {
			activity = levelAsia2_2Activity;
		}

		@Override
		public void run() {
			String[] soundFiles = new String[] { ConstantEp.path_reading03 + "ch_" + "2_4.mp3",
					ConstantEp.path_reading03 + "flash_q.mp3", ConstantEp.path_reading03 + "flash_e02_sound.mp3",
					ConstantEp.path_reading03 + "flash_h02_sound.mp3", ConstantEp.path_reading03 + "flash_i02_sound.mp3", };
			activity.soundList.clear();
			activity.soundList = SoundInfo.loadSounds(soundFiles, activity.soundPool);
		}
	}
