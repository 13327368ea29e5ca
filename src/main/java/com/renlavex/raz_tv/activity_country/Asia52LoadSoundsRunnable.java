/*
 * Loads this level's 8 sound clips into the activity's sound pool and puts the result in
 * soundList. The clips' positions 0 to 7 are the indices that playSound uses; for example,
 * Asia52ShowRunnable plays index 0.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class Asia52LoadSoundsRunnable implements Runnable {
	private final LevelAsia5_2Activity activity;

	Asia52LoadSoundsRunnable(LevelAsia5_2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String[] sounds = new String[] {
				ConstantEp.path_reading03 + "sound_ad.mp3",
				ConstantEp.path_reading03 + "sound_an.mp3",
				ConstantEp.path_reading03 + "sound_ell.mp3",
				ConstantEp.path_reading03 + "sound_en.mp3",
				ConstantEp.path_reading03 + "sound_et.mp3",
				ConstantEp.path_reading03 + "sound_ill.mp3",
				ConstantEp.path_reading03 + "sound_ob.mp3",
				ConstantEp.path_reading03 + "sound_op.mp3" };

		// The previous list is emptied before loadSounds builds its replacement.
		activity.soundList.clear();
		activity.soundList = SoundInfo.loadSounds(sounds, activity.soundPool);
	}
}
