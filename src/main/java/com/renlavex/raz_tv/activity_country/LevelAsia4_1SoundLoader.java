/*
 * Loads nine sounds into the activity's soundPool. soundList is cleared and then replaced by the
 * list loadSounds returns, so each sound's index is its place in the paths array.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class LevelAsia4_1SoundLoader implements Runnable {
        final LevelAsia4_1Activity activity;

        LevelAsia4_1SoundLoader(LevelAsia4_1Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Indices 5 to 8 reuse the four files at 0 to 3 in a different order: zigzag, zero,
            // zoo, zebra. The clip ch_4_6 sits alone at index 4.
            String[] paths = new String[] {
                    ConstantEp.path_reading03 + "flash_z07_zebra.mp3",
                    ConstantEp.path_reading03 + "flash_z05_zero.mp3",
                    ConstantEp.path_reading03 + "flash_z11_zoo.mp3",
                    ConstantEp.path_reading03 + "flash_z09_zigzag.mp3",
                    ConstantEp.path_reading03 + "ch_4_6.mp3",
                    ConstantEp.path_reading03 + "flash_z09_zigzag.mp3",
                    ConstantEp.path_reading03 + "flash_z05_zero.mp3",
                    ConstantEp.path_reading03 + "flash_z11_zoo.mp3",
                    ConstantEp.path_reading03 + "flash_z07_zebra.mp3" };
            activity.soundList.clear();
            activity.soundList = SoundInfo.loadSounds(paths, activity.soundPool);
        }
    }
