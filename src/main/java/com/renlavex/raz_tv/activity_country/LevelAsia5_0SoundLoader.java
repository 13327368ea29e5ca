/*
 * Loads four sounds from path_reading03 into the activity's soundPool. soundItems is cleared and
 * then replaced by the list loadSounds returns. Indices 0 and 1 are the two sound_ clips, and 2
 * and 3 are the two voiceovers.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class LevelAsia5_0SoundLoader implements Runnable {
        final LevelAsia5_0Activity activity;

        LevelAsia5_0SoundLoader(LevelAsia5_0Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            String[] paths = new String[] {
                    ConstantEp.path_reading03 + "sound_ob.mp3",
                    ConstantEp.path_reading03 + "sound_ell.mp3",
                    ConstantEp.path_reading03
                            + "ch_japan_voiceover_0_2.mp3",
                    ConstantEp.path_reading03
                            + "ch_japan_voiceover_0_4.mp3" };
            activity.soundItems.clear();
            activity.soundItems = SoundInfo.loadSounds(paths, activity.soundPool);
        }
    }
