/*
 * Fills soundList from seven files under ConstantEp.path_reading04, loaded into soundPool by
 * SoundInfo.loadSounds, after emptying the old list. Slots 0–3 hold the four y-word clips, 4–5 the
 * voice-overs and 6 guli.mp3; message 6 in the handler calls playSoundById(6), the same number as
 * the last slot.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.model.SoundInfo;

class LevelAmerica5_1SoundLoader implements Runnable {
    final LevelAmerica5_1Activity activity;

    LevelAmerica5_1SoundLoader(LevelAmerica5_1Activity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        String[] files = new String[7];
        files[0] = ConstantEp.path_reading04 + "flash_y_yellow.mp3";
        files[1] = ConstantEp.path_reading04 + "flash_y_yam.mp3";
        files[2] = ConstantEp.path_reading04 + "flash_y_yolk.mp3";
        files[3] = ConstantEp.path_reading04 + "flash_y_yo-yo.mp3";
        files[4] = ConstantEp.path_reading04 + "ch_zl_voiceover_2_2.mp3";
        files[5] = ConstantEp.path_reading04 + "ch_zl_voiceover_2_3.mp3";
        files[6] = ConstantEp.path_reading04 + "guli.mp3";
        this.activity.soundList.clear();
        this.activity.soundList = SoundInfo.loadSounds(files, this.activity.soundPool);
    }
}
