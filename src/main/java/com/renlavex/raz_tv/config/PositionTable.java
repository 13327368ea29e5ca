package com.renlavex.raz_tv.config;

/**
 * Letter panel of the letters game: a row is {width, height, left, top} in the 1280x720 design
 * space; ViewHelper scales it.
 */
public class PositionTable {

	/** the 12 letter buttons, four columns of three (one column per letter picture) */
	public static final int[][] letterBounds = { { 130, 130, 150, 140 }, { 130, 130, 150, 310 },
			{ 130, 130, 150, 480 }, { 130, 130, 410, 140 }, { 130, 130, 410, 310 }, { 130, 130, 410, 480 },
			{ 130, 130, 670, 140 }, { 130, 130, 670, 310 }, { 130, 130, 670, 480 }, { 130, 130, 930, 140 },
			{ 130, 130, 930, 310 }, { 130, 130, 930, 480 } };

	/** every letter lays its panel out the same way */
	public static int[][] getBounds(int index) {
		return letterBounds;
	}
}
