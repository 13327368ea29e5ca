/*
 * Builds four flash sound paths under ConstantEp.path_reading02 and loads them into the activity's
 * soundPool through SoundInfo.loadSounds, replacing soundItems.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class FlashSoundLoader1_1 implements Runnable {
    final LevelAfrica1_1Activity activity;

    FlashSoundLoader1_1(LevelAfrica1_1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String[] paths = new String[]{ConstantEp.path_reading02 + "flash_umbrella.mp3", ConstantEp.path_reading02 + "flash_under.mp3", ConstantEp.path_reading02 + "flash_underwear.mp3", ConstantEp.path_reading02 + "flash_up.mp3"};
        // The old list object is emptied before the field is pointed at the new list, so any other
        // holder of the old list sees it empty.
        this.activity.soundItems.clear();
        this.activity.soundItems = SoundInfo.loadSounds(paths, this.activity.soundPool);
    }
}
