package com.renlavex.raz_tv.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

/**
 * 字母乐园 (letters pack, <external storage>/raz_english_tv/letters/): the stroke videos
 * letters_a.mp4 .. letters_z.mp4, and the word game's pictures under images/. Index 0..25 is the
 * letter a..z. The pack's own times and frame counts are not known here: every stroke video is a
 * run of equal segments and every picture animation a few frames.
 */
public class ConstantLetters {

	public static String path_letters = CommonConstant.raz_english_tv + "letters/";

	/** the word game's pictures and animation frames */
	public static String path_letters_images = path_letters + "images/";

	private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";

	/** The two words of each letter: [0] stages 0 and 1, [1] later stages (u and x sit inside it) */
	private static final String[][] WORDS = { { "ant", "apple" }, { "bag", "bus" }, { "cat", "cup" },
			{ "dog", "duck" }, { "egg", "elephant" }, { "fish", "fox" }, { "goat", "gift" }, { "hat", "hen" },
			{ "igloo", "ink" }, { "jam", "jet" }, { "kite", "key" }, { "lion", "leg" }, { "milk", "moon" },
			{ "nest", "net" }, { "octopus", "ox" }, { "pig", "pen" }, { "queen", "quilt" }, { "rabbit", "rain" },
			{ "sun", "sock" }, { "tiger", "ten" }, { "umbrella", "bus" }, { "van", "vest" },
			{ "web", "window" }, { "xray", "box" }, { "yak", "yoyo" }, { "zebra", "zoo" } };

	/** The vowels a, e, i, o, u open with a hint animation and close with their own (extraName). */
	private static final int[] PROLOGUE = { 0, 4, 8, 14, 20 };

	public static String[] lettersPath = names("letters_", ".mp4");
	public static String[] firstPicName = names("", "_first");
	public static String[] firstPicId = names("", "_first_pic");
	public static String[] sencondPicName = names("", "_second");
	public static String[] sencondPicId = names("", "_second_pic");
	public static String[] wordPicId = names("", "_word");
	public static String[] wordBg = names("", "_word_bg");
	public static String[] physicalBg = names("", "_letter_bg");

	/** frames of each first-picture animation: [0] stage one, [1] stage two, [2] stage three */
	public static int[][] firstPicLength = lengths(4);
	/** frames of each second-picture animation: [0] stage four, [1] stage five, [2] stage six */
	public static int[][] sencondPicLength = lengths(4);

	/** appended to firstPicName for stages two and three, to sencondPicName for five and six */
	public static String[][] spliceName = splices();

	/**
	 * true where a stage replays its picture's first animation (stage one or four) instead of its
	 * own: columns stages two, three, five, six.
	 */
	public static boolean[][] animationStatus = new boolean[26][4];

	/** the four letter pictures of the letter panel, one per group of three buttons */
	public static String[][] allPhysical = physical("");
	public static String[][] allPhysicalShadow = physical("_shadow");

	/** per vowel: {hint animation, closing animation, hint frames, closing frames} */
	public static String[][] extraName = { { "a_hint", "a_closing", "4", "4" },
			{ "e_hint", "e_closing", "4", "4" }, { "i_hint", "i_closing", "4", "4" },
			{ "o_hint", "o_closing", "4", "4" }, { "u_hint", "u_closing", "4", "4" } };

	/** Where the next button and the hand stand after 0, 1 and 2 next presses: {w, h, left, top}. */
	public static int[][] letters_shou_position = { { 120, 120, 1100, 560 }, { 120, 120, 1100, 560 },
			{ 120, 120, 1100, 560 } };
	/** b, m and x fill more of the screen, so their button stands lower or further out */
	public static int[][] letters_b_shou_position = { { 120, 120, 1120, 580 }, { 120, 120, 1120, 580 },
			{ 120, 120, 1120, 580 } };
	public static int[][] letters_m_shou_position = { { 120, 120, 1140, 590 }, { 120, 120, 1140, 590 },
			{ 120, 120, 1140, 590 } };
	public static int[][] letters_x_shou_position = { { 120, 120, 1140, 40 }, { 120, 120, 1140, 40 },
			{ 120, 120, 1140, 40 } };

	/**
	 * One row per segment of a stroke video: {start ms, end ms, stroke, next row, wait}. Row 0
	 * shows the letter, rows 1-3 are its three strokes, each waiting for the next button, row 4
	 * writes it whole and goes on to 14, which opens the word game.
	 */
	public static int[][] lettersNode(int index) {
		return new int[][] { { 0, 3000, 0, 1, 0 }, { 3000, 6000, 1, 2, 1 }, { 6000, 9000, 2, 3, 1 },
				{ 9000, 12000, 3, 4, 1 }, { 12000, 15000, 4, 14, 0 } };
	}

	public static boolean judgePrologue(int index) {
		return prologueIndex(index) >= 0;
	}

	/** the row of extraName for a vowel, -1 for the other letters */
	public static int prologueIndex(int index) {
		for (int i = 0; i < PROLOGUE.length; i++) {
			if (PROLOGUE[i] == index) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A one-shot animation of the frames name_1 .. name_length under images/, 100 ms each.
	 * context is not read.
	 */
	public static AnimationDrawable setData(Context context, String name, int length) {
		AnimationDrawable animation = new AnimationDrawable();
		for (int i = 1; i <= length; i++) {
			animation.addFrame(CommonBitmap.drawableBmp(path_letters_images, name + "_" + i), 100);
		}
		animation.setOneShot(true);
		return animation;
	}

	/** the letter pictures of the word: letter_<c> for each of its letters */
	public static String[] currentWordData(int index, int word) {
		String text = WORDS[index][word];
		String[] names = new String[text.length()];
		for (int i = 0; i < names.length; i++) {
			names[i] = "letter_" + text.charAt(i);
		}
		return names;
	}

	/** the rows of BoundsTable.getBounds for the word's letters, centred on the 8 slots */
	public static int[] currentLetterData(int index, int word) {
		int length = WORDS[index][word].length();
		int[] rows = new int[length];
		for (int i = 0; i < length; i++) {
			rows[i] = 1 + (8 - length) / 2 + i;
		}
		return rows;
	}

	private static String[] names(String prefix, String suffix) {
		String[] names = new String[26];
		for (int i = 0; i < 26; i++) {
			names[i] = prefix + LETTERS.charAt(i) + suffix;
		}
		return names;
	}

	private static int[][] lengths(int frames) {
		int[][] rows = new int[26][];
		for (int i = 0; i < 26; i++) {
			rows[i] = new int[] { frames, frames, frames };
		}
		return rows;
	}

	private static String[][] splices() {
		String[][] rows = new String[26][];
		for (int i = 0; i < 26; i++) {
			rows[i] = new String[] { "_two", "_three", "_five", "_six" };
		}
		return rows;
	}

	private static String[][] physical(String suffix) {
		String[][] rows = new String[26][];
		for (int i = 0; i < 26; i++) {
			rows[i] = new String[4];
			for (int j = 0; j < 4; j++) {
				rows[i][j] = LETTERS.charAt(i) + "_letter" + (j + 1) + suffix;
			}
		}
		return rows;
	}
}
