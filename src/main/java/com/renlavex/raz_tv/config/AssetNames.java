/*
 * Holds fixed lookup tables for the game screens: arrays of asset base names, sound file names,
 * and integer orders and grids, with no methods. Every member is a public static array, and an
 * index into one array only lines up with another where the two are kept the same length and
 * order, as the comments below point out.
 */
package com.renlavex.raz_tv.config;

public class AssetNames {
	public static final String[] wtjSet1Images={"iv_wtj_1_1","iv_wtj_1_2"};
	public static final String[] wtjSet2Images={"iv_wtj_2_1","iv_wtj_2_2"};
	public static final String[] wtjSet3Images={"iv_wtj_3_1","iv_wtj_3_2"};
	
	/**
	 * Eleven image names in numbered order; the trailing comma after the last entry adds no
	 * element.
	 */
	public static final String[] chinaHandImages={"iv_china_f2_hand_1","iv_china_f2_hand_2","iv_china_f2_hand_3",
		"iv_china_f2_hand_4","iv_china_f2_hand_5","iv_china_f2_hand_6","iv_china_f2_hand_7",
		"iv_china_f2_hand_8","iv_china_f2_hand_9","iv_china_f2_hand_10","iv_china_f2_hand_11",};
	public static final String[] chinaZhuImages={"iv_china_f2_zhu_1","iv_china_f2_zhu_2",
		"iv_china_f2_zhu_3","iv_china_f2_zhu_4","iv_china_f2_zhu_5","iv_china_f2_zhu_6"};
	public static final String[] chinaHandAndCountImages={"iv_china_f2_hand","iv_china_f2_count"};
	
	/**
	 * Twelve entries.
	 */
	public static final int puzzleOrder[]={7,9,1,4,5,6,2,3,8,10,11,1};	
	/**
	 * Holds each of 1 to 6 exactly once.
	 */
	public static final int matchOrder[]={3,6,1,4,5,2};
	/**
	 * Three rows of eight values each.
	 */
	public static final int answerGrid[][]={{11,9,5,4,7,6,1,2},{8,2,5,4,3,10,6,1},{11,6,10,2,3,8,5,1}};
	/**
	 * Six rows of three values each.
	 */
	public static final int tripleGrid[][]={{3,4,1},{3,6,5},{1,4,6},{5,4,3},{5,3,2},{3,1,2}};
	
	/**
	 * Twelve names whose suffixes (ad, an, en, et, in, it, op, ot, ub, ug, un, ut) follow the same
	 * order as the sound files in flashSoundFiles, so one index picks a matching image and sound.
	 */
	public static final String mexicoAdImages[]={"iv_mexico_ad","iv_mexico_an","iv_mexico_en","iv_mexico_et","iv_mexico_in","iv_mexico_it","iv_mexico_op",
		"iv_mexico_ot","iv_mexico_ub","iv_mexico_ug","iv_mexico_un","iv_mexico_ut"};
	public static final String mexicoWordImages[]={"iv_mexico_w_cap","iv_mexico_w_map","iv_mexico_w_mad","iv_mexico_w_pad","iv_mexico_w_sub","iv_mexico_w_tub",
		"iv_mexico_w_hit","iv_mexico_w_fit","iv_mexico_w_cut","iv_mexico_w_nut","iv_mexico_w_fin","iv_mexico_w_tin"};
	public static final String mexicoYumiImages[]={"iv_mexico_yumi","iv_mexico_yumi"};
	
	public static final int intOrderSet1[]     ={0,1,2,3,4,5};
	
	public static final String soundFilesSet2[]={"flash_ap_sound.mp3","flash_ad_sound.mp3","flash_ub_sound.mp3",
		"flash_it_sound.mp3","flash_ut_sound.mp3","flash_in_sound.mp3"};
	/**
	 * Six values that line up position by position with soundFilesSet2, so the first sound file
	 * pairs with 8 and the sixth with 13.
	 */
	public static final int intOrderSet2[]     ={   8,               9,              10,             11,               12,              13};
	
	/**
	 * Holds each of 1 to 12 exactly once.
	 */
	public static final int sequenceOrder[]={7,9,1,4,5,6,2,3,8,10,11,12};	
	/**
	 * Holds each of 9 to 20 exactly once.
	 */
	public static final int mixedOrder[]  ={17,10,9,16,13,11,14,15,18,19,20,12};	
	/**
	 * Six rows that split 1 to 12 into consecutive pairs.
	 */
	public static final int pairGrid[][]={{1,2},{3,4},{5,6},{7,8},{9,10},{11,12}};
	
	public static final String[] flashSoundFiles = {"flash_ad_sound.mp3","flash_an_sound.mp3","flash_en_sound.mp3",
		"flash_et_sound.mp3","flash_in_sound.mp3","flash_it_sound.mp3","flash_op_sound.mp3",
		"flash_ot_sound.mp3","flash_ub_sound.mp3","flash_ug_sound.mp3","flash_un_sound.mp3",
		"flash_ut_sound.mp3"
		};
	/**
	 * Four rows of eight values; the first two rows equal the first two rows of answerGrid.
	 */
	public static final int[][] gridTable1={{11,9,5,4,7,6,1,2},{8,2,5,4,3,10,6,1},{9,6,10,2,3,8,5,4},{11,6,10,2,3,8,5,12}};
	/**
	 * Six rows of four values; the first two values of each row equal the matching row of
	 * tripleGrid.
	 */
	public static final int[][] gridTable2={{3,4,1,2},{3,6,5,4},{1,4,6,5},{5,7,3,8},{5,3,9,10},{3,11,12,7}};
	
	public static final String[] canadaKeys= {"canada_k1","canada_k2","canada_k3","canada_k4","canada_k5"};
	
	public static final String[] americaCountImages ={"America_count3"};
	/**
	 * Each row is an image name followed by a sound name, with no file extension on the sound.
	 */
	public static final String[][] americaChoices = {{"America_choose1","flash_j_sound"},{"America_choose2","flash_u_sound"},
		{"America_choose3","flash_w_sound"},{"America_choose4","flash_p_sound"}};
	public static String[] phonicSyllables={"at","et","an","ot","op","ut","ub","in"};
	public static final String[] countImages={"iv_count_girl","iv_count_map"};
	
	/**
	 * Each row holds two string parts and, as a string, the row's own position, so row "m","ap"
	 * carries "3".
	 */
	public static String[][] pinyinTable = {{"z","ip","0"},{"d","at","1"},{"s","ob","2"},{"m","ap","3"},
		{"f","it","4"},{"m","it","5"},{"t","ell","6"},{"s","ad","7"},{"h","en","8"},{"b","un","9"}};
	
	/**
	 * Ten rows of image name then sound name, each pair sharing the same letter suffix.
	 */
	public static final String[][] bx2Pairs = {{"iv_bx2_v","flash_v_sound"},{"iv_bx2_c","flash_c_sound"},{"iv_bx2_d","flash_d_sound"},
		{"iv_bx2_f","flash_f_sound"},{"iv_bx2_h","flash_h_sound"},{"iv_bx2_k","flash_k_sound"},
		{"iv_bx2_p","flash_p_sound"},{"iv_bx2_q","flash_q_sound"},{"iv_bx2_t","flash_t_sound"},
		{"iv_bx2_w","flash_w_sound"}};
	
	/**
	 * Unlike the other pair tables, the sound names here carry the ".mp3" extension.
	 */
	public static final String[][] zl2Pairs = {{"iv_zl2_w_1","flash_y_yellow.mp3"},{"iv_zl2_w_2","flash_y_yam.mp3"},
		{"iv_zl2_w_3","flash_y_yolk.mp3"},{"iv_zl2_w_4","flash_y_yo-yo.mp3"}};
	
	public static final String[] chileSelectImages={"iv_chile2_select_1","iv_chile2_select_2","iv_chile2_select_3"};
	public static final String[] chileCountImages={"iv_chile_count_stone","iv_chile_count_clock"};
	/**
	 * Ten image and sound pairs with a shared letter suffix, in the same shape as bx2Pairs.
	 */
	public static final String[][] chile2Pairs={{"iv_chile2_y","flash_y_sound"},{"iv_chile2_a","flash_a_sound"},{"iv_chile2_b","flash_b_sound"},
		{"iv_chile2_e","flash_e_sound"},{"iv_chile2_g","flash_g_sound"},{"iv_chile2_i","flash_i_sound"},
		{"iv_chile2_m","flash_m_sound"},{"iv_chile2_n","flash_n_sound"},{"iv_chile2_o","flash_o_sound"},
		{"iv_chile2_z","flash_z_sound"}};
	
	/**
	 * Equals the first column of pinyinTable in order with repeats dropped: z, d, s, m, f, (m
	 * skipped), t, (s skipped), h, b.
	 */
	public static String[] pinyinInitials={"z","d","s","m","f","t","h","b"};
	
}
