package com.renlavex.raz_tv.config;

/**
 * Sounds of the letters game, under ConstantLetters.path_letters.
 */
public class SoundPathTable {

	/**
	 * The three sounds of letter index (0..25 = a..z): [0] the letter, [1] its first word, [2] its
	 * second word.
	 */
	public static String[] judgeLetter(int index) {
		String name = "letters_" + (char) ('a' + index) + "_sound";
		return new String[] { name + "0.mp3", name + "1.mp3", name + "2.mp3" };
	}
}
