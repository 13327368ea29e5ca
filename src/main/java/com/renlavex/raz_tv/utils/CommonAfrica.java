/*
 * Holds static lookup tables for review exercises: drawable resource ids for stones, cards and
 * words, and MP3 file names for sounds. It also holds content directory paths under
 * Constant.sdcard_path. Every field is public, static and mutable, and is filled in once at class
 * initialisation.
 */
package com.renlavex.raz_tv.utils;

import com.renlavex.raz_tv.R;

public class CommonAfrica {
	
	/**
	 * path_gameImages is built from path_game during static initialisation, so path_game must stay
	 * declared above it; otherwise the images path would begin with "null".
	 */
	public static String path_game = Constant.sdcard_path + "/raz_english/reaEbook02/";
	public static String path_gameImages = path_game + "images/";

	/**
	 * Holds nine entries with repeats: stone_stone_2 appears twice and stone_stone_6 four times.
	 */
	public static int[] stoneArray = new int[] { R.drawable.stone_stone_1,
			R.drawable.stone_stone_2, R.drawable.stone_stone_2,
			R.drawable.stone_stone_3, R.drawable.stone_stone_4, R.drawable.stone_stone_6,
			R.drawable.stone_stone_6, R.drawable.stone_stone_6, R.drawable.stone_stone_6 };
	
	public static int[] egyptReView1CardArray = new int[] {
		R.drawable.egypt_review_1_umbrella,
		R.drawable.egypt_review_1_under,
		R.drawable.egypt_review_1_underwear,
		R.drawable.egypt_review_1_up
	};
	public static String[] egyptyReView1LettersSound = new String[] {
		"flash_umbrella.mp3",
		"flash_under.mp3",
		"flash_underwear.mp3",
		"flash_up.mp3"
	};
	//肯尼亚复习题
	public static int[] kenyaReView1CardArray = new int[] {
		R.drawable.kenya_frame_button1,
		R.drawable.kenya_frame_button2,
		R.drawable.kenya_frame_button3,
		R.drawable.kenya_frame_button4,
		R.drawable.kenya_frame_button5,
		R.drawable.kenya_frame_button6,
		R.drawable.kenya_frame_button7,
		R.drawable.kenya_frame_button9
	};
	/**
	 * Holds eight sound names, the same count as kenyaReView1CardArray and kenyaReView1Tree.
	 */
	public static String[] kenyaReView1LettersSound = new String[] {
		"flash_bug.mp3",
		"flash_bun.mp3",
		"flash_fun.mp3",
		"flash_hug.mp3",
		"flash_mug.mp3",
		"flash_rug.mp3",
		"flash_run.mp3",
		"flash_sun.mp3"
	};
	/**
	 * Holds literal integers rather than R.drawable references, as does
	 * madagascarReView1WordArray.
	 */
	public static int[] kenyaReView1Tree = new int[] {
		2130838034,
		2130838035,
		2130838036,
		2130838037,
		2130838038,
		2130838039,
		2130838040,
		2130838041
	};
	public static String[] madagascarReView1LettersSound = new String[] {
		"flash_lion.mp3",
		"flash_lemon.mp3",
		"flash_leaf.mp3",
		"flash_log.mp3"
	};
	//纳米比亚复习题
	public static int[] namibiaReView1CardArray = new int[] {
		R.drawable.namibia_frame_button1,
		R.drawable.namibia_frame_button3,
		R.drawable.namibia_frame_button4,
		R.drawable.namibia_frame_button7,
		R.drawable.namibia_frame_button2,
		R.drawable.namibia_frame_button5,
		R.drawable.namibia_frame_button6,
		R.drawable.namibia_frame_button8
	};
	/**
	 * Follows the same word order as namibiaReView1WordArray, from bat to tap, while
	 * namibiaReView1CardArray lists its buttons in a different order.
	 */
	public static String[] namibiaReView1LettersSound = new String[] {
		"flash_bat.mp3",
		"flash_cat.mp3",
		"flash_hat.mp3",
		"flash_rat.mp3",
		"flash_cap.mp3",
		"flash_map.mp3",
		"flash_nap.mp3",
		"flash_tap.mp3"
	};
	
	public static int[] namibiaReView1WordArray = new int[] {
		R.drawable.namibia_review_1_bat,
		R.drawable.namibia_review_1_cat,
		R.drawable.namibia_review_1_hat,
		R.drawable.namibia_review_1_rat,
		R.drawable.namibia_review_1_cap,
		R.drawable.namibia_review_1_map,
		R.drawable.namibia_review_1_nap,
		R.drawable.namibia_review_1_tap
	};
	//马达加斯加复习题
	public static int[] madagascarReView1WordArray = new int[] {
		2130838199,
		2130838198,
		2130838196,
		2130838200
	};
	//毛里求斯复习题
	public static String[] mauritiusReView1LettersSound = new String[] {
		"flash_wagon.mp3",
		"flash_web.mp3",
		"flash_window.mp3",
		"flash_wings.mp3"
	};
	
	/**
	 * Holds four entries, matching the four sound names in mauritiusReView1LettersSound.
	 */
	public static int[] mauritiusReView1CardArray = new int[] {
		R.drawable.mauritius_frame_button9,
		R.drawable.mauritius_frame_button14,
		R.drawable.mauritius_frame_button15,
		R.drawable.mauritius_frame_button16
	};
	

}
