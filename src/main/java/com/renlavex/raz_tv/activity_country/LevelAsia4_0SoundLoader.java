/*
 * Loads two sound files from path_reading03 into the activity's soundPool. The items list is
 * cleared and then the field is replaced by the list loadSounds returns, so the index order
 * matches the paths array.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class LevelAsia4_0SoundLoader implements Runnable {
        final LevelAsia4_0Activity activity;

        LevelAsia4_0SoundLoader(LevelAsia4_0Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            String[] paths = new String[] {
                    ConstantEp.path_reading03 + "flash_z02_sound.mp3",
                    ConstantEp.path_reading03 + "ch_4_2.mp3" };
            activity.items.clear();
            activity.items = SoundInfo.loadSounds(paths, activity.soundPool);
        }
    };
