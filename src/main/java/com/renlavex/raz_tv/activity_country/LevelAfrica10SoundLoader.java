/*
 * Loads three sound files for the first Africa level into the activity's sound pool on whatever
 * thread runs this task, then replaces the activity's soundItems list with the loaded entries.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class LevelAfrica10SoundLoader implements Runnable {

		final LevelAfrica1_0Activity activity;

		LevelAfrica10SoundLoader(LevelAfrica1_0Activity levelAfrica1_0Activity) {
			activity = levelAfrica1_0Activity;
		}

		@Override
		public void run() {
			String[] soundFiles = new String[] { ConstantEp.path_reading02 + "ch_" + "egypt_click_stone.mp3",
					ConstantEp.path_reading02 + "flash_u_sound.mp3", ConstantEp.path_reading02 + "ch_" + "egypt_click_box.mp3", };
			// clear() empties the old list object before the field is reassigned, so any code
			// still holding that object sees it empty.
			activity.soundItems.clear();
			activity.soundItems = SoundInfo.loadSounds(soundFiles, activity.soundPool);
		}
	}
