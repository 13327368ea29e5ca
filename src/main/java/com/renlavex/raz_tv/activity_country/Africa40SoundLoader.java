/*
 * Runs off the main thread and replaces soundEntries with the list SoundInfo.loadSounds builds
 * from four files under ConstantEp.path_reading02 and the activity's soundPool. Each completed
 * load then reaches Africa40SoundLoadListener.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

/** 局部类：使用后台线程把音效与旁白装载进 SoundPool。 */
class Africa40SoundLoader implements Runnable {
    final LevelAfrica4_0Activity activity;

    Africa40SoundLoader(LevelAfrica4_0Activity activityRef) {
        activity = activityRef;
    }

    @Override
    public void run() {
        String[] sounds = {
                ConstantEp.path_reading02 + "ch_" + "madagascar_end.mp3",
                ConstantEp.path_reading02 + "ch_" + "madagascar_click_leaf.mp3",
                ConstantEp.path_reading02 + "flash_i_sound.mp3",
                ConstantEp.path_reading02 + "ch_" + "madagascar_prologue.mp3"
        };
        // The previous list is emptied before the field points at the new one.
        activity.soundEntries.clear();
        activity.soundEntries = SoundInfo.loadSounds(sounds, activity.soundPool);
    }
}
