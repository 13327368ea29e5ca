/*
 * Loads five sounds, four flash_k_* word files and one voiceover, from ConstantEp.path_reading04
 * into soundPool. The old slist is emptied and the field is replaced with the new list.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

/** 加载音效 */
class Level22SoundLoader implements Runnable {
	final LevelAmerica2_2Activity activity;

	Level22SoundLoader(LevelAmerica2_2Activity activity) {
		this.activity = activity;
	}

	public void run() {
		String arr[] = {
				ConstantEp.path_reading04+"flash_k_key.mp3",
				ConstantEp.path_reading04+"flash_k_king.mp3",
				ConstantEp.path_reading04+"flash_k_kite.mp3",
				ConstantEp.path_reading04+"flash_k_kitten.mp3",
				ConstantEp.path_reading04+"ch_canada_voiceover_3_2.mp3" };
		activity.slist.clear();
		activity.slist = SoundInfo.loadSounds(arr,
				activity.soundPool);

	}

}
