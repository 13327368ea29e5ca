/*
 * Builds the list of sound files for this level and loads them through the activity's sound pool,
 * replacing the activity's soundList. It is a Runnable, so the caller can run the loading away
 * from the UI thread. Both groups of names share ConstantEp.path_reading03 as their prefix.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class Asia51LoadSoundsRunnable implements Runnable {
	private final LevelAsia5_1Activity activity;

	Asia51LoadSoundsRunnable(LevelAsia5_1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The first group holds 16 word clips, which land at indices 0 to 15 of the combined
		// array.
		String[] sounds =new String[] { ConstantEp.path_reading03 + "flash_cob.mp3",
				 ConstantEp.path_reading03 + "flash_sob.mp3",
				 ConstantEp.path_reading03 + "flash_mob.mp3",
				 ConstantEp.path_reading03 + "flash_job.mp3",
				 ConstantEp.path_reading03 + "flash_top.mp3",
				 ConstantEp.path_reading03 + "flash_tot.mp3",
				 ConstantEp.path_reading03 + "flash_mop.mp3",
				 ConstantEp.path_reading03 + "flash_hot.mp3",
				 ConstantEp.path_reading03 + "flash_pill.mp3",
				 ConstantEp.path_reading03 + "flash_mill.mp3",
				 ConstantEp.path_reading03 + "flash_sill.mp3",
				 ConstantEp.path_reading03 + "flash_hill.mp3",
				 ConstantEp.path_reading03 + "flash_well.mp3",
				 ConstantEp.path_reading03 + "flash_tell.mp3",
				 ConstantEp.path_reading03 + "flash_fell.mp3",
				 ConstantEp.path_reading03 + "flash_bell.mp3"
			 };
		
		// The second group holds 17 entries: 16 clips paired in the same order as the first group,
		// then one voiceover. They take indices 16 to 32 of the combined array.
		String[] sounds2 =new String[] { ConstantEp.path_reading03 + "flash_c_cob.mp3",
				 ConstantEp.path_reading03 + "flash_s_sob.mp3",
				 ConstantEp.path_reading03 + "flash_m_mob.mp3",
				 ConstantEp.path_reading03 + "flash_j_job.mp3",
				 ConstantEp.path_reading03 + "flash_t_top.mp3",
				 ConstantEp.path_reading03 + "flash_t_tot.mp3",
				 ConstantEp.path_reading03 + "flash_m_mop.mp3",
				 ConstantEp.path_reading03 + "flash_h_hot.mp3",
				 ConstantEp.path_reading03 + "flash_p_pill.mp3",
				 ConstantEp.path_reading03 + "flash_m_mill.mp3",
				 ConstantEp.path_reading03 + "flash_s_sill.mp3",
				 ConstantEp.path_reading03 + "flash_h_hill.mp3",
				 ConstantEp.path_reading03 + "flash_w_well.mp3",
				 ConstantEp.path_reading03 + "flash_t_tell.mp3",
				 ConstantEp.path_reading03 + "flash_f_fell.mp3",
				 ConstantEp.path_reading03 + "flash_b_bell.mp3",
				 ConstantEp.path_reading03+ "ch_japan_voiceover_1_2.mp3"
			 };

		// Joins the two groups into one array of 16 + 17 = 33 paths, with the first group first,
		// so a clip's position in sounds3 is fixed by its position in its group.
		String[] sounds3 = new String[sounds.length + sounds2.length];
		System.arraycopy(sounds, 0, sounds3, 0, sounds.length);
		System.arraycopy(sounds2, 0, sounds3, sounds.length, sounds2.length);
		// The old list is emptied before loadSounds returns a new list, which then replaces it on
		// the activity.
		activity.soundList.clear();
		activity.soundList = SoundInfo.loadSounds(sounds3, activity.soundPool);
	}
}
