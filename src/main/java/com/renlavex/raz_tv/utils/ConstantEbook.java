package com.renlavex.raz_tv.utils;

/**
 * 电子书: folders under the app's folder on external storage, and the page times of the level AA
 * books (reaEbook01/ebook1.mp4 .. ebook20.mp4).
 */
public class ConstantEbook {

	/** <external storage>/raz_english_tv/, where content packs unpack into their folders */
	public static String raztv_path = Tools.isLetvSpecialSdcard() + "/raz_english_tv/";

	/** level AA books: ebook1.mp4 .. ebook20.mp4 and images/ */
	public static String path_reaEbook01 = raztv_path + "reaEbook01/";

	/** recordings (utils/MP3Recorder makes this folder) */
	public static String filePath = raztv_path + "record/";

	/**
	 * One row per page segment of a book video: {start ms, end ms, page, next row, type}. Type 0
	 * goes on to the next row when the segment ends (EbookCommonActivity.setCirclePlay); the row
	 * before the last is the last page, the last row the closing shot. The packs' own page times
	 * are not known here: each book is a run of equal pages.
	 */
	public static int[][] eBookTime_01 = pages(10);
	public static int[][] eBookTime_02 = pages(10);
	public static int[][] eBookTime_03 = pages(10);
	public static int[][] eBookTime_04 = pages(10);
	public static int[][] eBookTime_05 = pages(10);
	public static int[][] eBookTime_06 = pages(10);
	public static int[][] eBookTime_07 = pages(10);
	public static int[][] eBookTime_08 = pages(10);
	public static int[][] eBookTime_09 = pages(10);
	public static int[][] eBookTime_10 = pages(10);
	public static int[][] eBookTime_11 = pages(10);
	public static int[][] eBookTime_12 = pages(10);
	public static int[][] eBookTime_13 = pages(10);
	public static int[][] eBookTime_14 = pages(10);
	public static int[][] eBookTime_15 = pages(10);
	public static int[][] eBookTime_16 = pages(10);
	public static int[][] eBookTime_17 = pages(10);
	public static int[][] eBookTime_18 = pages(10);
	public static int[][] eBookTime_19 = pages(10);
	public static int[][] eBookTime_20 = pages(10);

	/** count pages of 6 s from 0 ms, each going on to the next, then the closing row */
	private static int[][] pages(int count) {
		int[][] rows = new int[count + 1][];
		for (int i = 0; i <= count; i++) {
			rows[i] = new int[] { i * 6000, (i + 1) * 6000, i + 1, Math.min(i + 1, count), 0 };
		}
		return rows;
	}
}
