/*
 * Loads two clips under ConstantEp.path_reading04 into soundPool through SoundInfo.loadSounds and
 * replaces soundList with the result after emptying the old list; slot 0 is the voice-over, slot 1
 * the y sound.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.model.SoundInfo;

class LevelAmerica5_0SoundLoader implements Runnable {
    final LevelAmerica5_0Activity activity;

    LevelAmerica5_0SoundLoader(LevelAmerica5_0Activity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        String[] files = new String[2];
        files[0] = ConstantEp.path_reading04 + "ch_zl_voiceover_1_2.mp3";
        files[1] = ConstantEp.path_reading04 + "flash_y_sound.mp3";
        this.activity.soundList.clear();
        this.activity.soundList = SoundInfo.loadSounds(files, this.activity.soundPool);
    }
}
