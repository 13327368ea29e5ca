/*
 * Builds five sound paths under ConstantEp.path_reading02, four flash sounds and a voiceover, and
 * loads them into the activity's soundPool through SoundInfo.loadSounds.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class FlashSoundLoader1_2 implements Runnable {
    final LevelAfrica1_2Activity activity;

    FlashSoundLoader1_2(LevelAfrica1_2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String[] paths = new String[]{ConstantEp.path_reading02 + "flash_u02_sound.mp3", ConstantEp.path_reading02 + "flash_b02_sound.mp3", ConstantEp.path_reading02 + "flash_c02_sound.mp3", ConstantEp.path_reading02 + "flash_i02_sound.mp3", ConstantEp.path_reading02 + "ch_voiceover_africa1_2_2.mp3"};
        // Empties the previous list object first, then replaces the field with the list that
        // loadSounds returns, so soundItems ends up holding only these five entries.
        this.activity.soundItems.clear();
        this.activity.soundItems = SoundInfo.loadSounds(paths, this.activity.soundPool);
    }
}
