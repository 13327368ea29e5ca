/*
 * Runs off the main thread and replaces soundItems with the result of SoundInfo.loadSounds over
 * ten paths under ConstantEp.path_reading02. Playback starts only when Africa31SoundLoadListener
 * sees sample id 10.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

/** 局部类：把 8 个单词音和 2 个提示音装载进 SoundPool。 */
class Africa31SoundLoader implements Runnable {
    final LevelAfrica3_1Activity activity;

    Africa31SoundLoader(LevelAfrica3_1Activity activityRef) {
        activity = activityRef;
    }

    @Override
    public void run() {
        // The listener triggers on sample id 10, so changing how many files are listed here can
        // change which load starts playback.
        String[] sources = {
                ConstantEp.path_reading02 + "flash_bat.mp3",
                ConstantEp.path_reading02 + "flash_cat.mp3",
                ConstantEp.path_reading02 + "flash_hat.mp3",
                ConstantEp.path_reading02 + "flash_rat.mp3",
                ConstantEp.path_reading02 + "flash_cap.mp3",
                ConstantEp.path_reading02 + "flash_map.mp3",
                ConstantEp.path_reading02 + "flash_nap.mp3",
                ConstantEp.path_reading02 + "flash_tap.mp3",
                ConstantEp.path_reading02 + "africa_click_card.mp3",
                ConstantEp.path_reading02 + "ch_" + "namibia_review1_prologue.mp3"
        };
        // The old list is emptied before the field is swapped for the new one.
        activity.soundItems.clear();
        activity.soundItems = SoundInfo.loadSounds(sources, activity.soundPool);
    }
}
