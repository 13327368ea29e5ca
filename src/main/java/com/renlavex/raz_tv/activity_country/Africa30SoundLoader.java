/*
 * Background task that replaces the activity's soundItems with the two listed files, loaded into
 * the activity's shared soundPool.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

/** 局部类：在后台线程把音效文件装载进 soundPool。 */
class Africa30SoundLoader implements Runnable {
    final LevelAfrica3_0Activity activity;

    Africa30SoundLoader(LevelAfrica3_0Activity activityRef) {
        activity = activityRef;
    }

    @Override
    public void run() {
        String[] sources = { ConstantEp.path_reading02 + "flash_ap_sound.mp3",
                ConstantEp.path_reading02 + "flash_at_sound.mp3",  };
        // Clearing first empties the old list for anyone still holding that reference; the field
        // then points at the new list returned by loadSounds.
        activity.soundItems.clear();
        activity.soundItems = SoundInfo.loadSounds(sources, activity.soundPool);
    }
}
