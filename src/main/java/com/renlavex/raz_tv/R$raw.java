/*
 * Maps raw resource names to int IDs under the 0x7f05 prefix, with entries 0x0000 to 0x0033 in
 * alphabetical order of name. An ID opens the stored file byte for byte, through
 * Resources.openRawResource or MediaPlayer.create, without the XML handling that other resource
 * types get. As compile-time constants, these values are copied into any class that reads them.
 */
package com.renlavex.raz_tv;

public final class R$raw {
    public static final int baoshibianhua = 0x7f050000;
    public static final int beep = 0x7f050001;
    public static final int bgmusic_level08 = 0x7f050002;
    public static final int bgmusic_select_level = 0x7f050003;
    public static final int ch_click_surprise = 0x7f050004;
    public static final int ch_clickhere = 0x7f050005;
    /**
     * ch_guzhang1 to ch_guzhang3 are consecutive, 0x0006 to 0x0008, so one of them can be chosen
     * as ch_guzhang1 plus an offset of 0 to 2.
     */
    public static final int ch_guzhang1 = 0x7f050006;
    public static final int ch_guzhang2 = 0x7f050007;
    public static final int ch_guzhang3 = 0x7f050008;
    public static final int ch_music_fail_note = 0x7f050009;
    public static final int ch_quiz02_start = 0x7f05000a;
    public static final int ch_select_hear_zm = 0x7f05000b;
    public static final int country_level_prompt = 0x7f05000c;
    public static final int en_sayit = 0x7f05000d;
    public static final int flash_a03_sound_he = 0x7f05000e;
    public static final int flash_n01 = 0x7f05000f;
    public static final int flash_n02 = 0x7f050010;
    public static final int flash_n03_nail = 0x7f050011;
    public static final int flash_n04_nest = 0x7f050012;
    public static final int flash_n05_noodle = 0x7f050013;
    public static final int flash_n06_nut = 0x7f050014;
    /**
     * good_N and good_N_ch interleave, so good_N sits at 0x7f050015 + 2*(N-1), with its _ch
     * partner one higher. For N of 3 that gives 0x7f050019 for good_3 and 0x7f05001a for
     * good_3_ch.
     */
    public static final int good_1 = 0x7f050015;
    public static final int good_1_ch = 0x7f050016;
    public static final int good_2 = 0x7f050017;
    public static final int good_2_ch = 0x7f050018;
    public static final int good_3 = 0x7f050019;
    public static final int good_3_ch = 0x7f05001a;
    public static final int good_4 = 0x7f05001b;
    public static final int good_4_ch = 0x7f05001c;
    /**
     * level_select_1 to level_select_4 are consecutive, 0x001d to 0x0020; an offset of 4 from
     * level_select_1 reaches loading, not a fifth entry.
     */
    public static final int level_select_1 = 0x7f05001d;
    public static final int level_select_2 = 0x7f05001e;
    public static final int level_select_3 = 0x7f05001f;
    public static final int level_select_4 = 0x7f050020;
    public static final int loading = 0x7f050021;
    public static final int map_bg = 0x7f050022;
    public static final int ppg_click_duiying_bubble_ch = 0x7f050023;
    public static final int ppg_click_the_bubble_ch = 0x7f050024;
    public static final int ppg_jieshao_ch = 0x7f050025;
    public static final int ppg_read_after_me_ch = 0x7f050026;
    public static final int qi_jinbi = 0x7f050027;
    public static final int read_look_word_ch = 0x7f050028;
    public static final int sound_a = 0x7f050029;
    public static final int sound_n = 0x7f05002a;
    public static final int sound_p = 0x7f05002b;
    /**
     * ts_error_1 to ts_error_4 (0x002c to 0x002f) and ts_good_1 to ts_good_4 (0x0030 to 0x0033)
     * are each consecutive, so ts_good_N equals ts_error_N plus 4.
     */
    public static final int ts_error_1 = 0x7f05002c;
    public static final int ts_error_2 = 0x7f05002d;
    public static final int ts_error_3 = 0x7f05002e;
    public static final int ts_error_4 = 0x7f05002f;
    public static final int ts_good_1 = 0x7f050030;
    public static final int ts_good_2 = 0x7f050031;
    public static final int ts_good_3 = 0x7f050032;
    public static final int ts_good_4 = 0x7f050033;
}
