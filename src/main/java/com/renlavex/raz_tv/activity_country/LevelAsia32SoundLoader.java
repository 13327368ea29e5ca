/*
 * Loads five Asia 3_2 sound files from path_reading03, a ch_voiceover3_3_1 clip and four flash
 * files, into the activity's sound pool. It then replaces soundList with the result after emptying
 * the old list object.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class LevelAsia32SoundLoader implements Runnable {
		final LevelAsia3_2Activity activity;

		LevelAsia32SoundLoader(LevelAsia3_2Activity levelAsia3_2Activity) {
			activity = levelAsia3_2Activity;
		}

		@Override
		public void run() {
			String[] soundFiles = new String[] { ConstantEp.path_reading03 + "ch_" + "voiceover3_3_1.mp3",
					ConstantEp.path_reading03 + "flash_box.mp3", ConstantEp.path_reading03 + "flash_fox.mp3",
					ConstantEp.path_reading03 + "flash_mix.mp3", ConstantEp.path_reading03 + "flash_six.mp3", };
			activity.soundList.clear();
			activity.soundList = SoundInfo.loadSounds(soundFiles, activity.soundPool);
		}
	}
