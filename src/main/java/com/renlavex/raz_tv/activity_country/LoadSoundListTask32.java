/*
 * Builds five sound paths under ConstantEp.path_reading04: four flash letter sounds and the 3_2
 * voiceover. It loads them into the activity's soundPool through SoundInfo.loadSounds and stores
 * the returned list in sounds.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class LoadSoundListTask32 implements Runnable {
	final LevelAmerica3_2Activity activity;

	LoadSoundListTask32(LevelAmerica3_2Activity owner) {
		super();
		activity = owner;
	}

	@Override
	public void run() {
		String paths[] = new String[5];
		StringBuilder builder0 = (new StringBuilder()).append(ConstantEp.path_reading04);
		String fileName0 = "flash_j_sound.mp3";
		// Each file name is appended directly to the prefix, so path_reading04 must end with a
		// separator for the files to resolve inside it.
		paths[0] = builder0.append(fileName0).toString();
		StringBuilder builder1 = (new StringBuilder()).append(ConstantEp.path_reading04);
		String fileName1 = "flash_u_sound.mp3";
		paths[1] = builder1.append(fileName1).toString();
		StringBuilder builder2 = (new StringBuilder()).append(ConstantEp.path_reading04);
		String fileName2 = "flash_w_sound.mp3";
		paths[2] = builder2.append(fileName2).toString();
		StringBuilder builder3 = (new StringBuilder()).append(ConstantEp.path_reading04);
		String fileName3 = "flash_p_sound.mp3";
		paths[3] = builder3.append(fileName3).toString();
		StringBuilder builder4 = (new StringBuilder()).append(ConstantEp.path_reading04);
		String fileName4 = "ch_america_voiceover_3_2.mp3";
		paths[4] = builder4.append(fileName4).toString();
		// The old list is emptied in place before the field is reassigned, so anything still
		// holding it sees it empty. sounds must be non-null here or clear() throws.
		activity.sounds.clear();
		activity.sounds = SoundInfo.loadSounds(paths, activity.soundPool);
	}
}
