/*
 * Looks up reading-level audio resources by index. A book index from 0 to 3 picks one of four
 * music tables and base paths, and a level index from 0 to 19 picks a background track. Indexes
 * outside these ranges give null from commomMp3Array and "" from the other two methods.
 */
package com.renlavex.raz_tv.utils;

import com.renlavex.raz_tv.dialog.CountryTables;

public class MediaCommonEp {

	/**
	 * levelIndex selects a row of the chosen table, so it must be within that table's bounds or
	 * the array access throws.
	 */
	public static String[] commomMp3Array(int bookIndex, int levelIndex) {
		String[] necessaryMusicFiles = null;
		if (bookIndex == 0) {
			necessaryMusicFiles = CountryTables.europeMusicFiles[levelIndex];
		} else if (bookIndex == 1) {
			necessaryMusicFiles = CountryTables.africaMusicFiles[levelIndex];
		} else if (bookIndex == 2) {
			necessaryMusicFiles = CountryTables.asiaMusicFiles[levelIndex];
		} else if (bookIndex == 3) {
			necessaryMusicFiles = CountryTables.americaMusicFiles[levelIndex];
		}
		return necessaryMusicFiles;
	}

	/**
	 * Book indexes 0–3 map to path_reading01 to path_reading04 in order.
	 */
	public static String commomPath(int bookIndex) {
		String path = "";
		if (bookIndex == 0) {
			path = ConstantEp.path_reading01;
		} else if (bookIndex == 1) {
			path = ConstantEp.path_reading02;
		} else if (bookIndex == 2) {
			path = ConstantEp.path_reading03;
		} else if (bookIndex == 3) {
			path = ConstantEp.path_reading04;
		}
		return path;
	}

	/**
	 * 关卡背景mp3音乐
	 */
	public static String getLevelBgMp3(int levelIndex) {
		// Levels run in blocks of five per book: 0–4 use path_reading01, 5–9 path_reading02, 10–14
		// path_reading03 and 15–19 path_reading04. For example, 12 gives path_reading03 plus
		// "bg_music_asia3_1.mp3".
		String necessaryMusic = "";
		// In the first block the file numbers do not follow the index order; index 0 maps to
		// level2 and index 3 to level1.
		if (levelIndex == 0) {
			necessaryMusic = ConstantEp.path_reading01 + "ep_level2_0_bg.mp3";
		} else if (levelIndex == 1) {
			necessaryMusic = ConstantEp.path_reading01 + "ep_level4_0_bg.mp3";
		} else if (levelIndex == 2) {
			necessaryMusic = ConstantEp.path_reading01 + "ep_level3_0_bg.mp3";
		} else if (levelIndex == 3) {
			necessaryMusic = ConstantEp.path_reading01 + "ep_level1_0_bg.mp3";
		} else if (levelIndex == 4) {
			necessaryMusic = ConstantEp.path_reading01 + "ep_level5_0_bg.mp3";
		} else if (levelIndex == 5) {
			necessaryMusic = ConstantEp.path_reading02 + "af_level1_0_bg.mp3";
		} else if (levelIndex == 6) {
			necessaryMusic = ConstantEp.path_reading02 + "af_level2_0_bg.mp3";
		} else if (levelIndex == 7) {
			necessaryMusic = ConstantEp.path_reading02 + "af_level3_0_bg.mp3";
		} else if (levelIndex == 8) {
			necessaryMusic = ConstantEp.path_reading02 + "af_level4_0_bg.mp3";
		} else if (levelIndex == 9) {
			necessaryMusic = ConstantEp.path_reading02 + "af_level5_0_bg.mp3";
		} else if (levelIndex == 10) {
			necessaryMusic = ConstantEp.path_reading03 + "bg_music_asia1_1.mp3";
		} else if (levelIndex == 11) {
			necessaryMusic = ConstantEp.path_reading03 + "bg_music_asia2_0.mp3";
		} else if (levelIndex == 12) {
			necessaryMusic = ConstantEp.path_reading03 + "bg_music_asia3_1.mp3";
		} else if (levelIndex == 13) {
			necessaryMusic = ConstantEp.path_reading03 + "bg_music_asia4_0.mp3";
		} else if (levelIndex == 14) {
			necessaryMusic = ConstantEp.path_reading03 + "bg_music_asia5_1.mp3";
		} else if (levelIndex == 15) {
			necessaryMusic = ConstantEp.path_reading04 + "bg_music_america1_0.mp3";
		} else if (levelIndex == 16) {
			necessaryMusic = ConstantEp.path_reading04 + "bg_music_america2_0.mp3";
		} else if (levelIndex == 17) {
			necessaryMusic = ConstantEp.path_reading04 + "bg_music_america3_0.mp3";
		} else if (levelIndex == 18) {
			necessaryMusic = ConstantEp.path_reading04 + "bg_music_america4_0.mp3";
		} else if (levelIndex == 19) {
			necessaryMusic = ConstantEp.path_reading04 + "bg_music_america5_0.mp3";
		}
		return necessaryMusic;
	}
}
