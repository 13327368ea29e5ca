/*
 * Loads the single file flash_x.mp3 into the activity's sound pool. It then replaces soundList
 * with the result after emptying the old list object.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class LevelAsia30SoundLoader implements Runnable {

		final LevelAsia3_0Activity activity;

		LevelAsia30SoundLoader(LevelAsia3_0Activity levelAsia3_0Activity) {
			activity = levelAsia3_0Activity;
		}

		@Override
		public void run() {
			String[] soundFiles = new String[] { ConstantEp.path_reading03 + "flash_x.mp3", };
			activity.soundList.clear();
			activity.soundList = SoundInfo.loadSounds(soundFiles, activity.soundPool);
		}
	}
