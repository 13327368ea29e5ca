package com.renlavex.raz_tv.utils;

/**
 * Media of the say-it practice (SayItActivity): per level a say-it video and one clip per word, in
 * the level's island folder, and the video's segment table.
 */
public class SayItMedia {

	/** Row where each level's say-it video starts (level 1..15 at 0..14) */
	public static int[] cycleIndexValue = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Say-it video segments, rows {start ms, end ms, unused, next row, flag}: row 0 is the opening,
	 * rows 1..6 each wait (flag 1) while a word is practised, one row per step. The videos' real
	 * times are unknown: plain 5 s segments.
	 */
	public static int[][] timeSayIt = { { 0, 5000, 0, 1, 0 }, { 5000, 10000, 0, 2, 1 }, { 10000, 15000, 0, 3, 1 },
			{ 15000, 20000, 0, 4, 1 }, { 20000, 25000, 0, 5, 1 }, { 25000, 30000, 0, 6, 1 },
			{ 30000, 35000, 0, 6, 1 } };

	/** Number of word clips of a level (SayItActivity plays at most 8; level 1's are in res/raw) */
	public static int mediaSize(int level) {
		if (level == 3 || level == 11)
			return 5;
		return 4;
	}

	public static int[][] selTimeLevel(int level) {
		return timeSayIt;
	}

	/**
	 * The level's say-it video (isVideo) or its word clip number index (from 0), e.g. level 5:
	 * path_raz02 + "sayit_level05.mp4", path_raz02 + "sayit_level05_1.mp3".
	 */
	public static String commonMediaPath(int level, int index, boolean isVideo) {
		String dir = level <= 3 ? Constant.path_raz01 : level <= 6 ? Constant.path_raz02
				: level <= 10 ? Constant.path_raz03 : Constant.path_raz04;
		String name = "sayit_level" + (level < 10 ? "0" : "") + level;
		if (isVideo)
			return dir + name + ".mp4";
		return dir + name + "_" + (index + 1) + ".mp3";
	}
}
