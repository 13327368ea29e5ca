/*
 * Builds a fixed list of 38 audio paths for this level under path_reading04 and loads them through
 * the activity's soundPool. activity.soundList then holds the list that SoundInfo.loadSounds
 * returns. Because the work runs inside run(), the caller picks the thread that does the loading.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class AmericaSoundLoader implements Runnable {
	final LevelAmerica5_2Activity activity;

	AmericaSoundLoader(LevelAmerica5_2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Array order is the only indexing here, and each trailing comment gives an entry's
		// position. SoundInfo.loadSounds receives the paths in this order. Inserting or removing a
		// path shifts the position of every later entry, for example the voiceovers at 34 to 37.
		String[] soundPaths = { ConstantEp.path_reading04 + "flash_y_sound.mp3",// 0
				ConstantEp.path_reading04 + "flash_a_sound.mp3",// 1
				ConstantEp.path_reading04 + "flash_b_sound.mp3",// 2
				ConstantEp.path_reading04 + "flash_e_sound.mp3",// 3
				ConstantEp.path_reading04 + "flash_g_sound.mp3",// 4
				ConstantEp.path_reading04 + "flash_i_sound.mp3",// 5
				ConstantEp.path_reading04 + "flash_m_sound.mp3",// 6
				ConstantEp.path_reading04 + "flash_n_sound.mp3",// 7
				ConstantEp.path_reading04 + "flash_o_sound.mp3",// 8
				ConstantEp.path_reading04 + "flash_z_sound.mp3",// 9
				ConstantEp.path_reading04 + "flash_d_sound.mp3",// 10
				ConstantEp.path_reading04 + "flash_f_sound.mp3",// 11
				ConstantEp.path_reading04 + "flash_t_sound.mp3",// 12
				ConstantEp.path_reading04 + "flash_s_sound.mp3",// 13
				ConstantEp.path_reading04 + "flash_h_sound.mp3",// 14
				ConstantEp.path_reading04 + "flash_ip_sound.mp3",// 15
				ConstantEp.path_reading04 + "flash_at_sound.mp3",// 16
				ConstantEp.path_reading04 + "flash_ob_sound.mp3",// 17
				ConstantEp.path_reading04 + "flash_ap_sound.mp3",// 18
				ConstantEp.path_reading04 + "flash_it_sound.mp3",// 19
				ConstantEp.path_reading04 + "flash_ell_sound.mp3",// 20
				ConstantEp.path_reading04 + "flash_ad_sound.mp3",// 21
				ConstantEp.path_reading04 + "flash_en_sound.mp3",// 22
				ConstantEp.path_reading04 + "flash_un_sound.mp3",// 23
				ConstantEp.path_reading04 + "zip.mp3",// 24
				ConstantEp.path_reading04 + "dat.mp3",// 25
				ConstantEp.path_reading04 + "sob.mp3",// 26
				ConstantEp.path_reading04 + "map.mp3",// 27
				ConstantEp.path_reading04 + "fit.mp3",// 28
				ConstantEp.path_reading04 + "mit.mp3",// 29
				ConstantEp.path_reading04 + "tell.mp3",// 30
				ConstantEp.path_reading04 + "sad.mp3",// 31
				ConstantEp.path_reading04 + "hen.mp3",// 32
				ConstantEp.path_reading04 + "bun.mp3",// 33
				ConstantEp.path_reading04 + "ch_zl_voiceover_3_2.mp3",// 34
				ConstantEp.path_reading04 + "ch_zl_voiceover_3_3.mp3",// 35
				ConstantEp.path_reading04 + "ch_zl_voiceover_3_4.mp3",// 36
				ConstantEp.path_reading04 + "ch_zl_voiceover_3_5.mp3" };// 37

		// soundList must already be non-null, or clear() throws. Clearing mutates the old list
		// object, so any other reference to it sees an empty list.
		activity.soundList.clear();
		// The field is reassigned to the returned list rather than refilled, so the cleared list
		// is not reused.
		activity.soundList = SoundInfo.loadSounds(soundPaths, activity.soundPool);
	}
}
