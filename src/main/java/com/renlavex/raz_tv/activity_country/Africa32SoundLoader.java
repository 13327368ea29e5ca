/*
 * Background task that swaps soundEntries for a new list loaded into the activity's soundPool. The
 * list comes from five files under ConstantEp.path_reading02: four option clips and one
 * voice-over.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

/** 局部类：把选项音和旁白音一起装载进 SoundPool。 */
class Africa32SoundLoader implements Runnable {
    final LevelAfrica3_2Activity activity;

    Africa32SoundLoader(LevelAfrica3_2Activity activityRef) {
        activity = activityRef;
    }

    @Override
    public void run() {
        String[] sources = {
                ConstantEp.path_reading02 + "flash_ap_02_sound.mp3",
                ConstantEp.path_reading02 + "flash_at_02_sound.mp3",
                ConstantEp.path_reading02 + "flash_ug_02_sound.mp3",
                ConstantEp.path_reading02 + "flash_un_02_sound.mp3",
                ConstantEp.path_reading02 + "ch_" + "voiceover_africa3_2_1.mp3"
        };
        // Clearing before reassigning empties the old list for anyone still holding it; the field
        // then refers to the new one.
        activity.soundEntries.clear();
        activity.soundEntries = SoundInfo.loadSounds(sources, activity.soundPool);
    }
}
