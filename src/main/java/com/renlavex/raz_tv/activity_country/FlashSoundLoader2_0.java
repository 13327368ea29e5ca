/*
 * Builds five sound paths under ConstantEp.path_reading02, two flash sounds and three others, and
 * loads them into the activity's soundPool through SoundInfo.loadSounds, replacing soundEffects.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class FlashSoundLoader2_0 implements Runnable {
    final LevelAfrica2_0Activity activity;

    FlashSoundLoader2_0(LevelAfrica2_0Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String[] paths = new String[]{ConstantEp.path_reading02 + "flash_ug_sound.mp3", ConstantEp.path_reading02 + "flash_un_sound.mp3", ConstantEp.path_reading02 + "ch_kenya_leaves.mp3", ConstantEp.path_reading02 + "ch_kenya_click_stone.mp3", ConstantEp.path_reading02 + "ch_kenya_click_medal.mp3"};
        // The previous list object is cleared before the field is reassigned, so code still
        // holding the old list finds it empty.
        this.activity.soundEffects.clear();
        this.activity.soundEffects = SoundInfo.loadSounds(paths, this.activity.soundPool);
    }
}
