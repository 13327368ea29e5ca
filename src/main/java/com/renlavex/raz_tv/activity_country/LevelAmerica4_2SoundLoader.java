/*
 * Builds 28 paths under ConstantEp.path_reading04 and passes them, with the activity's soundPool,
 * to SoundInfo.loadSounds, storing the returned list in list2. soundPool is read when run()
 * executes, so it must already be assigned by then. The old list2 is emptied before it is
 * replaced, so any code still holding the old list reference finds it empty rather than serving
 * stale entries.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.model.SoundInfo;

class LevelAmerica4_2SoundLoader implements Runnable {
    final LevelAmerica4_2Activity activity;

    LevelAmerica4_2SoundLoader(LevelAmerica4_2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The order of slots fixes the order handed to loadSounds: 0–1 are the two ch_bx_voiceover
        // files, 2–19 the flash_*_sound files, 20–27 the flash_v_* word files.
        String[] soundPaths = new String[28];
        soundPaths[0] = ConstantEp.path_reading04 + "ch_bx_voiceover_3_2.mp3";
        soundPaths[1] = ConstantEp.path_reading04 + "ch_bx_voiceover_3_3.mp3";
        soundPaths[2] = ConstantEp.path_reading04 + "flash_v_sound.mp3";
        soundPaths[3] = ConstantEp.path_reading04 + "flash_c_sound.mp3";
        soundPaths[4] = ConstantEp.path_reading04 + "flash_d_sound.mp3";
        soundPaths[5] = ConstantEp.path_reading04 + "flash_f_sound.mp3";
        soundPaths[6] = ConstantEp.path_reading04 + "flash_h_sound.mp3";
        soundPaths[7] = ConstantEp.path_reading04 + "flash_k_sound.mp3";
        soundPaths[8] = ConstantEp.path_reading04 + "flash_p_sound.mp3";
        soundPaths[9] = ConstantEp.path_reading04 + "flash_q_sound.mp3";
        soundPaths[10] = ConstantEp.path_reading04 + "flash_t_sound.mp3";
        soundPaths[11] = ConstantEp.path_reading04 + "flash_w_sound.mp3";
        soundPaths[12] = ConstantEp.path_reading04 + "flash_at_sound.mp3";
        soundPaths[13] = ConstantEp.path_reading04 + "flash_et_sound.mp3";
        soundPaths[14] = ConstantEp.path_reading04 + "flash_an_sound.mp3";
        soundPaths[15] = ConstantEp.path_reading04 + "flash_ot_sound.mp3";
        soundPaths[16] = ConstantEp.path_reading04 + "flash_op_sound.mp3";
        soundPaths[17] = ConstantEp.path_reading04 + "flash_ut_sound.mp3";
        soundPaths[18] = ConstantEp.path_reading04 + "flash_ub_sound.mp3";
        soundPaths[19] = ConstantEp.path_reading04 + "flash_in_sound.mp3";
        soundPaths[20] = ConstantEp.path_reading04 + "flash_v_vat.mp3";
        soundPaths[21] = ConstantEp.path_reading04 + "flash_v_vet.mp3";
        soundPaths[22] = ConstantEp.path_reading04 + "flash_v_van.mp3";
        soundPaths[23] = ConstantEp.path_reading04 + "flash_v_vot.mp3";
        soundPaths[24] = ConstantEp.path_reading04 + "flash_v_vop.mp3";
        soundPaths[25] = ConstantEp.path_reading04 + "flash_v_vut.mp3";
        soundPaths[26] = ConstantEp.path_reading04 + "flash_v_vub.mp3";
        soundPaths[27] = ConstantEp.path_reading04 + "flash_v_vin.mp3";
        // Clearing empties the previous list object itself, not just this field; list2 must be
        // non-null here or this line throws before any loading happens.
        activity.list2.clear();
        activity.list2 = SoundInfo.loadSounds(soundPaths, activity.soundPool);
    }
}
