package com.renlavex.raz_tv.config;

/**
 * Position tables of the book room. A bounds row is {width, height, left, top} in the 1280x720
 * design space; ViewHelper scales it.
 */
public class BoundsTable {

	/**
	 * BookRoomActivity's slots: 0 the module picture, 1-8 the level buttons (the hand uses the same
	 * rows), 9-16 the level names under them, 17-23 the stars, 24 unused, 25 the hand on the back
	 * button.
	 */
	public static final int[][] pageBoundsC = { { 1280, 720, 0, 0 },
			{ 200, 140, 140, 180 }, { 200, 140, 400, 180 }, { 200, 140, 660, 180 }, { 200, 140, 920, 180 },
			{ 200, 140, 140, 420 }, { 200, 140, 400, 420 }, { 200, 140, 660, 420 }, { 200, 140, 920, 420 },
			{ 200, 50, 140, 325 }, { 200, 50, 400, 325 }, { 200, 50, 660, 325 }, { 200, 50, 920, 325 },
			{ 200, 50, 140, 565 }, { 200, 50, 400, 565 }, { 200, 50, 660, 565 }, { 200, 50, 920, 565 },
			{ 60, 60, 430, 640 }, { 60, 60, 490, 640 }, { 60, 60, 550, 640 }, { 60, 60, 610, 640 },
			{ 60, 60, 670, 640 }, { 60, 60, 730, 640 }, { 60, 60, 790, 640 }, { 0, 0, 0, 0 },
			{ 80, 80, 30, 110 } };

	/** the letters game's effects button (the hand uses the same row) */
	public static final int[][] fixedBounds = { { 160, 160, 1040, 400 } };

	/**
	 * The letters game's word screen: 0 the picture, 1-8 the letter slots under it (a word uses
	 * the middle ones, ConstantLetters.currentLetterData). Every letter uses the same rows.
	 */
	public static final int[][] wordBounds = { { 560, 400, 120, 100 }, { 110, 110, 100, 560 },
			{ 110, 110, 235, 560 }, { 110, 110, 370, 560 }, { 110, 110, 505, 560 }, { 110, 110, 640, 560 },
			{ 110, 110, 775, 560 }, { 110, 110, 910, 560 }, { 110, 110, 1045, 560 } };

	public static int[][] getBounds(int index) {
		return wordBounds;
	}
}
