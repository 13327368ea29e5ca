/*
 * Loads twenty sounds into the activity's soundPool. soundList is cleared and then replaced by the
 * list loadSounds returns.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.ConstantEp;

class LevelAsia4_2SoundLoader implements Runnable {
        final LevelAsia4_2Activity activity;

        LevelAsia4_2SoundLoader(LevelAsia4_2Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Each position here becomes the sound's index. Indices 0 to 2 are the ch_ clips, 3 to
            // 13 are the eleven single-letter sounds, and 14 to 19 are the six z words from zip to
            // zat.
            String[] paths = new String[] {
                    ConstantEp.path_reading03 + "ch_4_7_1.mp3",
                    ConstantEp.path_reading03 + "ch_4_8.mp3",
                    ConstantEp.path_reading03 + "ch_4_9.mp3",
                    ConstantEp.path_reading03 + "z.mp3",
                    ConstantEp.path_reading03 + "x.mp3",
                    ConstantEp.path_reading03 + "w.mp3",
                    ConstantEp.path_reading03 + "a.mp3",
                    ConstantEp.path_reading03 + "p.mp3",
                    ConstantEp.path_reading03 + "t.mp3",
                    ConstantEp.path_reading03 + "d.mp3",
                    ConstantEp.path_reading03 + "e.mp3",
                    ConstantEp.path_reading03 + "m.mp3",
                    ConstantEp.path_reading03 + "n.mp3",
                    ConstantEp.path_reading03 + "l.mp3",
                    ConstantEp.path_reading03 + "zip.mp3",
                    ConstantEp.path_reading03 + "zag.mp3",
                    ConstantEp.path_reading03 + "zet.mp3",
                    ConstantEp.path_reading03 + "zut.mp3",
                    ConstantEp.path_reading03 + "zit.mp3",
                    ConstantEp.path_reading03 + "zat.mp3" };
            activity.soundList.clear();
            activity.soundList = SoundInfo.loadSounds(paths, activity.soundPool);
        }
    }
