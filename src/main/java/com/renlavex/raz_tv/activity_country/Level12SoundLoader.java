/*
 * Loads the second America level's 35 audio files from ConstantEp.path_reading04 into the
 * activity's soundPool and stores the returned list in soundList. Each path is built by appending
 * a file name to the shared directory string with a StringBuilder.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class Level12SoundLoader implements Runnable {
	Level12SoundLoader(LevelAmerica1_2Activity levelAmerica1_2Activity) {
		activity = levelAmerica1_2Activity;
	}

	public void run() {
		// Paths are passed in this order. Entries 0 to 7 are the single-letter sounds c, m, p, s,
		// t, h, f and n. Entries 8 to 20 are the thirteen two-letter endings from ap to un.
		// Entries 21 and 22 are the two voiceovers, the same numbers the handler's code 0 passes
		// to playSoundByKey when a round starts. Entries 23 to 34 are twelve words, two for each
		// of ap, ad, ub, it, ut and in, in that order.
		String soundPaths[] = { new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_c_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_m_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_p_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_s_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_t_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_h_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_f_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_n_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_ap_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_ad_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_ub_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_it_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_ut_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_in_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_an_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_en_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_et_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_op_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_ot_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_ug_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_un_sound.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("ch_voiceover1_2_2.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("ch_voiceover1_2_3.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_ap_cap.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_ap_map.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_ad_mad.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_ad_pad.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_ub_sub.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_ub_tub.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_it_hit.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_it_fit.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_ut_cut.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_ut_nut.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_in_fin.mp3").toString(),
				new StringBuilder(String.valueOf(ConstantEp.path_reading04)).append("flash_in_tin.mp3").toString() };
		// soundList is emptied before the new list is assigned, so any reader in between sees an
		// empty list instead of the old sounds.
		activity.soundList.clear();
		activity.soundList = SoundInfo.loadSounds(soundPaths, activity.soundPool);
	}

	final LevelAmerica1_2Activity activity;
}
