/*
 * Builds 30 audio paths under ConstantEp.path_reading04 for the first America level. It loads them
 * into the activity's soundPool through SoundInfo.loadSounds and stores the returned list in
 * soundItems.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class Level11SoundLoader implements Runnable {
	Level11SoundLoader(LevelAmerica1_1Activity levelAmerica1_1Activity) {
		activity = levelAmerica1_1Activity;
	}

	public void run() {
		// Paths are passed in this order: entries 0 and 1 are the two voiceovers, and 2 to 5 the
		// single-letter sounds s, c, t and b. Entries 6 to 9 are the ub, ut, un and ug sounds.
		// Entries 10 to 25 are four words for each of those endings in the same order, and entries
		// 26 to 29 are hut, nut, rut and rub.
		String[] soundPaths = {
				ConstantEp.path_reading04 + "ch_mexico_voiceover_1_2.mp3",
				ConstantEp.path_reading04 + "ch_mexico_voiceover_1_4.mp3",
				ConstantEp.path_reading04 + "flash_s_sound.mp3",
				ConstantEp.path_reading04 + "flash_c_sound.mp3",
				ConstantEp.path_reading04 + "flash_t_sound.mp3",
				ConstantEp.path_reading04 + "flash_b_sound.mp3",
				ConstantEp.path_reading04 + "flash_ub_sound.mp3",
				ConstantEp.path_reading04 + "flash_ut_sound.mp3",
				ConstantEp.path_reading04 + "flash_un_sound.mp3",
				ConstantEp.path_reading04 + "flash_ug_sound.mp3",
				ConstantEp.path_reading04 + "flash_ub_sub.mp3",
				ConstantEp.path_reading04 + "flash_ub_cub.mp3",
				ConstantEp.path_reading04 + "flash_ub_tub.mp3",
				ConstantEp.path_reading04 + "flash_ub_bub.mp3",
				ConstantEp.path_reading04 + "flash_ut_sut.mp3",
				ConstantEp.path_reading04 + "flash_ut_cut.mp3",
				ConstantEp.path_reading04 + "flash_ut_tut.mp3",
				ConstantEp.path_reading04 + "flash_ut_but.mp3",
				ConstantEp.path_reading04 + "flash_un_sun.mp3",
				ConstantEp.path_reading04 + "flash_un_cun.mp3",
				ConstantEp.path_reading04 + "flash_un_tun.mp3",
				ConstantEp.path_reading04 + "flash_un_bun.mp3",
				ConstantEp.path_reading04 + "flash_ug_sug.mp3",
				ConstantEp.path_reading04 + "flash_ug_cug.mp3",
				ConstantEp.path_reading04 + "flash_ug_tug.mp3",
				ConstantEp.path_reading04 + "flash_ug_bug.mp3",
				ConstantEp.path_reading04 + "flash_ut_hut.mp3",
				ConstantEp.path_reading04 + "flash_ut_nut.mp3",
				ConstantEp.path_reading04 + "flash_ut_rut.mp3",
				ConstantEp.path_reading04 + "flash_ub_rub.mp3" };
		// soundItems is emptied before the new list is assigned, so any reader in between sees an
		// empty list rather than the old sounds.
		activity.soundItems.clear();
		activity.soundItems = SoundInfo.loadSounds(soundPaths, activity.soundPool);
	}

	final LevelAmerica1_1Activity activity;
}
