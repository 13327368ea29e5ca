/*
 * Loads the thirteen Asia 3_1 sound files from path_reading03 into the activity's sound pool: two
 * ch_voiceover clips, seven flash_*_sound files and four further flash files. It then replaces
 * soundList with the result.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class LevelAsia31SoundLoader implements Runnable {

		final LevelAsia3_1Activity activity;

		LevelAsia31SoundLoader(LevelAsia3_1Activity levelAsia3_1Activity) {
			activity = levelAsia3_1Activity;
		}

		@Override
		public void run() {
			String[] soundFiles = new String[] { ConstantEp.path_reading03 + "ch_voiceover3_2.mp3",
					ConstantEp.path_reading03 + "ch_voiceover3_2_1.mp3", ConstantEp.path_reading03 + "flash_b_sound.mp3",
					ConstantEp.path_reading03 + "flash_o_sound.mp3", ConstantEp.path_reading03 + "flash_x_sound.mp3",
					ConstantEp.path_reading03 + "flash_f_sound.mp3", ConstantEp.path_reading03 + "flash_m_sound.mp3",
					ConstantEp.path_reading03 + "flash_i_sound.mp3", ConstantEp.path_reading03 + "flash_s_sound.mp3",
					ConstantEp.path_reading03 + "flash_box.mp3", ConstantEp.path_reading03 + "flash_fox.mp3",
					ConstantEp.path_reading03 + "flash_mix.mp3", ConstantEp.path_reading03 + "flash_six.mp3", };
			// clear() empties the previous list object before the field is reassigned, so code
			// still holding that object sees an empty list.
			activity.soundList.clear();
			activity.soundList = SoundInfo.loadSounds(soundFiles, activity.soundPool);
		}
	}
