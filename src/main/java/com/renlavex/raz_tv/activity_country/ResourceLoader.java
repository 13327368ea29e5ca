/*
 * Builds eight sound paths under ConstantEp.path_reading04: three voiceovers, one flash_at sound
 * and four flash_v word sounds. It loads them into the 4_1 activity's soundPool through
 * SoundInfo.loadSounds and stores the returned list in soundList.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class ResourceLoader implements Runnable {
	final LevelAmerica4_1Activity activity;

	ResourceLoader(LevelAmerica4_1Activity owner) {
		super();
		activity = owner;
	}

	@Override
	public void run() {
		String paths[] = new String[8];
		StringBuilder builder0 = (new StringBuilder()).append(ConstantEp.path_reading04);
		String fileName0 = "ch_brazil_voiceover_2_1.mp3";
		// Each name is appended directly to the prefix, so path_reading04 must end with a
		// separator for the files to resolve inside it.
		paths[0] = builder0.append(fileName0).toString();
		StringBuilder builder1 = (new StringBuilder()).append(ConstantEp.path_reading04);
		String fileName1 = "ch_brazil_voiceover_2_2.mp3";
		paths[1] = builder1.append(fileName1).toString();
		StringBuilder builder2 = (new StringBuilder()).append(ConstantEp.path_reading04);
		String fileName2 = "ch_brazil_voiceover_2_3.mp3";
		paths[2] = builder2.append(fileName2).toString();
		StringBuilder builder3 = (new StringBuilder()).append(ConstantEp.path_reading04);
		String fileName3 = "flash_at_sound.mp3";
		paths[3] = builder3.append(fileName3).toString();
		StringBuilder builder4 = (new StringBuilder()).append(ConstantEp.path_reading04);
		String fileName4 = "flash_v_van.mp3";
		paths[4] = builder4.append(fileName4).toString();
		StringBuilder builder5 = (new StringBuilder()).append(ConstantEp.path_reading04);
		String fileName5 = "flash_v_vat.mp3";
		paths[5] = builder5.append(fileName5).toString();
		StringBuilder builder6 = (new StringBuilder()).append(ConstantEp.path_reading04);
		String fileName6 = "flash_v_vest.mp3";
		paths[6] = builder6.append(fileName6).toString();
		StringBuilder builder7 = (new StringBuilder()).append(ConstantEp.path_reading04);
		String fileName7 = "flash_v_vine.mp3";
		paths[7] = builder7.append(fileName7).toString();
		// The previous list is cleared in place before the field is reassigned, so other holders
		// of it see it empty. soundList must be non-null here or clear() throws.
		activity.soundList.clear();
		activity.soundList = SoundInfo.loadSounds(paths, activity.soundPool);
	}
}
