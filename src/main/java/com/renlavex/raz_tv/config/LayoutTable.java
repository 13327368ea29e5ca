package com.renlavex.raz_tv.config;

/**
 * Position tables of the level screens. A bounds row is {width, height, left, top} in the screen's
 * design space (1280x720, or 1920x1080 where the screen scales by 1920); ViewHelper and
 * LayoutParameters scale it. A pair table maps a segment/step index in column 0 to a position
 * index (a row of a bounds table) in column 1.
 */
public class LayoutTable {

	/** Shared button places (1280x720): 0 back/home, 5 replay, 6 retry/skip, 14 play/pause */
	public static final int[][] flagBounds = { { 80, 80, 30, 30 }, { 100, 100, 320, 580 },
			{ 100, 100, 480, 580 }, { 100, 100, 640, 580 }, { 100, 100, 800, 580 }, { 100, 100, 900, 580 },
			{ 100, 100, 1040, 580 }, { 100, 100, 160, 580 }, { 100, 100, 320, 440 }, { 100, 100, 480, 440 },
			{ 100, 100, 640, 440 }, { 100, 100, 800, 440 }, { 100, 100, 960, 440 }, { 100, 100, 1120, 440 },
			{ 80, 80, 600, 620 }, { 80, 80, 1170, 30 } };

	// Level1_1Activity (1280x720). tileBounds: 0-3 question button places, 4-7 the hand over
	// bubbles 1-4, 8 next button, 9 back button. iconGridBounds (also Level14_1Activity): 0-3
	// bubbles and choices, 4-7 their selected marks, 8 next button.
	public static final int[][] tileBounds = { { 120, 120, 580, 520 }, { 120, 120, 300, 520 },
			{ 120, 120, 860, 520 }, { 120, 120, 580, 360 }, { 100, 100, 230, 250 }, { 100, 100, 480, 200 },
			{ 100, 100, 730, 250 }, { 100, 100, 980, 200 }, { 100, 100, 1120, 580 }, { 80, 80, 30, 30 } };
	public static final int[][] iconGridBounds = { { 150, 150, 180, 180 }, { 150, 150, 430, 130 },
			{ 150, 150, 680, 180 }, { 150, 150, 930, 130 }, { 150, 150, 180, 180 }, { 150, 150, 430, 130 },
			{ 150, 150, 680, 180 }, { 150, 150, 930, 130 }, { 120, 120, 1110, 560 } };
	/** Level 1 row -> hand place (tileBounds) at a question prompt */
	public static final int[][] markerIndexPairs = { { 4, 0 }, { 10, 1 }, { 21, 3 }, { 31, 2 } };
	/** Level 1 row -> answer hint (4-7: bubble 1-4) */
	public static final int[][] markerPairs = { { 13, 5 }, { 16, 6 }, { 19, 7 }, { 22, 4 }, { 39, 4 } };
	/**
	 * Read by two screens: Level 1 row -> question button place (tileBounds 0-3), Quiz 4 step ->
	 * next button place (fenceBounds); the keys of one are rows the other does not wait on.
	 */
	public static final int[][] hintIndexPairs = { { 3, 0 }, { 4, 0 }, { 7, 1 }, { 10, 1 }, { 11, 2 },
			{ 15, 3 }, { 21, 3 }, { 23, 0 }, { 27, 1 }, { 31, 2 }, { 35, 3 }, { 43, 0 }, { 47, 1 },
			{ 51, 2 }, { 55, 3 } };

	// Level3_1Activity (1920x1080). panelBounds: 0-3 bubbles, 4-7 their highlights, 8 success
	// button. scoreBounds: places of the next button and the hand.
	public static final int[][] panelBounds = { { 200, 200, 300, 300 }, { 200, 200, 650, 250 },
			{ 200, 200, 1000, 300 }, { 200, 200, 1350, 250 }, { 200, 200, 300, 300 }, { 200, 200, 650, 250 },
			{ 200, 200, 1000, 300 }, { 200, 200, 1350, 250 }, { 180, 180, 1660, 840 } };
	public static final int[][] scoreBounds = { { 150, 150, 1660, 860 }, { 150, 150, 1660, 860 },
			{ 150, 150, 1460, 860 }, { 150, 150, 1260, 860 }, { 150, 150, 1660, 660 }, { 150, 150, 1460, 660 } };
	/** Level 3 step -> next button place: the level's lead pairs */
	public static final int[][] timerIndexPairs = LookupTables.partFiveLeadPairs;

	// Level4_1Activity (1920x1080). STAR: 0-2 stars, 3-5 next button places; P_STAR 4: the
	// pronunciation hint. IMGZUDONG (1280x720): back button.
	public static final int[][] STAR = { { 120, 120, 1480, 40 }, { 120, 120, 1620, 40 }, { 120, 120, 1760, 40 },
			{ 180, 180, 1680, 860 }, { 180, 180, 1480, 860 }, { 180, 180, 1680, 660 } };
	public static final int[][] P_STAR = { { 300, 200, 810, 100 }, { 300, 200, 810, 300 }, { 300, 200, 810, 500 },
			{ 300, 200, 810, 600 }, { 300, 200, 810, 700 } };
	public static final int[][] IMGZUDONG = { { 80, 80, 30, 30 } };
	/** Level 4 stage -> next button place (STAR); every stage 0-33 has one */
	public static final int[][] NEXT1 = { { 0, 3 }, { 1, 3 }, { 2, 3 }, { 3, 4 }, { 4, 3 }, { 5, 3 }, { 6, 3 },
			{ 7, 3 }, { 8, 3 }, { 9, 3 }, { 10, 3 }, { 11, 3 }, { 12, 3 }, { 13, 3 }, { 14, 3 }, { 15, 3 },
			{ 16, 3 }, { 17, 3 }, { 18, 3 }, { 19, 3 }, { 20, 3 }, { 21, 3 }, { 22, 3 }, { 23, 3 }, { 24, 3 },
			{ 25, 3 }, { 26, 3 }, { 27, 3 }, { 28, 5 }, { 29, 3 }, { 30, 3 }, { 31, 3 }, { 32, 3 }, { 33, 3 } };

	// Level6_1Activity (1920x1080). doorBounds: 0-3 options and bubbles, 4-7 selected marks, 8
	// finish button. pinBounds: bubble button places 0, 1, 2 and 4, 3 the finish place.
	public static final int[][] doorBounds = { { 220, 220, 250, 560 }, { 220, 220, 650, 560 },
			{ 220, 220, 1050, 560 }, { 220, 220, 1450, 560 }, { 220, 220, 250, 560 }, { 220, 220, 650, 560 },
			{ 220, 220, 1050, 560 }, { 220, 220, 1450, 560 }, { 200, 200, 1660, 840 } };
	public static final int[][] pinBounds = { { 180, 180, 300, 200 }, { 180, 180, 700, 160 },
			{ 180, 180, 1100, 200 }, { 200, 200, 1660, 840 }, { 180, 180, 1500, 160 } };
	/** Level 6 row -> bubble button place (pinBounds) */
	public static final int[][] lampIndexPairs = { { 27, 0 }, { 35, 1 }, { 47, 2 }, { 55, 4 }, { 91, 1 },
			{ 92, 2 }, { 93, 4 } };

	// Level14_1Activity (1280x720). spinnerBounds: 0-5 speech button places, 6 next button, 7-10
	// the four choices, 11 back button.
	public static final int[][] spinnerBounds = { { 120, 120, 1110, 560 }, { 120, 120, 960, 560 },
			{ 120, 120, 810, 560 }, { 120, 120, 1110, 400 }, { 120, 120, 960, 400 }, { 120, 120, 810, 400 },
			{ 120, 120, 1110, 420 }, { 150, 150, 180, 180 }, { 150, 150, 430, 130 }, { 150, 150, 680, 180 },
			{ 150, 150, 930, 130 }, { 80, 80, 30, 30 } };
	/** Level 14 row -> speech button place (7-10: the choices take focus, 6: the next button) */
	public static final int[][] wheelIndexPairs = { { 3, 0 }, { 5, 0 }, { 9, 0 }, { 21, 0 }, { 27, 0 },
			{ 43, 0 }, { 49, 7 }, { 53, 0 }, { 75, 8 }, { 101, 9 }, { 127, 10 }, { 157, 0 }, { 241, 0 },
			{ 277, 6 } };
	/** Level 14 row -> next button place */
	public static final int[][] wheelPairs = { { 129, 6 }, { 277, 6 } };
	/** Level 14 rows where choice 1-4 waits; a choice plays the row two after its own */
	public static final int[] lineOffsets = { 49, 75, 101, 127 };

	// Quiz02Activity (1280x720). puzzleBounds: 0-3 next button and hint places, 4-6 choices, 7
	// replay, 8 restart, 9 exit, 10 answer button. layoutSix: 0 exit, 5 answer, 6 restart.
	public static final int[][] puzzleBounds = { { 120, 120, 1110, 560 }, { 120, 120, 960, 560 },
			{ 120, 120, 810, 560 }, { 120, 120, 1110, 400 }, { 180, 180, 250, 300 }, { 180, 180, 550, 300 },
			{ 180, 180, 850, 300 }, { 120, 120, 960, 560 }, { 120, 120, 1110, 560 }, { 80, 80, 30, 30 },
			{ 120, 120, 1110, 400 } };
	public static final int[][] layoutSix = { { 80, 80, 30, 30 }, { 120, 120, 1110, 560 },
			{ 120, 120, 960, 560 }, { 120, 120, 810, 560 }, { 120, 120, 660, 560 }, { 120, 120, 1110, 400 },
			{ 120, 120, 1110, 560 } };
	/** Quiz 2 row -> next button place (7: replay, 8: restart) */
	public static final int[][] trophyIndexPairs = { { 1, 0 }, { 3, 1 }, { 7, 2 }, { 11, 3 }, { 15, 0 },
			{ 19, 1 }, { 23, 2 }, { 27, 3 }, { 31, 0 }, { 35, 1 }, { 39, 2 }, { 43, 3 }, { 47, 0 }, { 53, 7 },
			{ 131, 8 }, { 132, 8 } };

	// Quiz03Activity (1280x720). rewardBounds: 0-4 replay button places, 5-7 options, 8 next, 9
	// retry, 10 submit, 11 back.
	public static final int[][] rewardBounds = { { 120, 120, 1110, 560 }, { 120, 120, 960, 560 },
			{ 120, 120, 810, 560 }, { 120, 120, 1110, 400 }, { 120, 120, 960, 400 }, { 180, 180, 250, 300 },
			{ 180, 180, 550, 300 }, { 180, 180, 850, 300 }, { 120, 120, 1110, 560 }, { 120, 120, 1040, 580 },
			{ 120, 120, 900, 580 }, { 80, 80, 30, 30 } };
	/** Quiz 3 row -> replay button place (8: next, 9: retry) */
	public static final int[][] starIndexPairs = { { 3, 0 }, { 7, 1 }, { 11, 2 }, { 15, 3 }, { 19, 4 },
			{ 23, 0 }, { 27, 1 }, { 31, 2 }, { 35, 3 }, { 39, 4 }, { 43, 0 }, { 47, 1 }, { 51, 2 }, { 55, 3 },
			{ 59, 4 }, { 63, 0 }, { 67, 1 }, { 71, 2 }, { 75, 3 }, { 79, 4 }, { 83, 0 }, { 87, 1 }, { 91, 2 },
			{ 95, 3 }, { 99, 4 }, { 103, 8 }, { 229, 8 }, { 297, 9 }, { 300, 9 } };

	// Quiz04Activity (1280x720). fenceBounds: 0-1 answer button places, 2-4 options of steps
	// 59-126 and 270, 5-7 the other options, 8 next, 9 skip, 10 replay, 11 back, 12 the hand at replay.
	public static final int[][] fenceBounds = { { 120, 120, 1110, 560 }, { 120, 120, 960, 560 },
			{ 180, 180, 250, 300 }, { 180, 180, 550, 300 }, { 180, 180, 850, 300 }, { 180, 180, 250, 420 },
			{ 180, 180, 550, 420 }, { 180, 180, 850, 420 }, { 120, 120, 1110, 560 }, { 120, 120, 1040, 580 },
			{ 120, 120, 900, 580 }, { 80, 80, 30, 30 }, { 120, 120, 900, 580 } };
	/** Quiz 4 step -> answer button place (8: next, 9: skip) */
	public static final int[][] leafIndexPairs = { { 59, 0 }, { 127, 0 }, { 253, 8 }, { 254, 8 }, { 255, 8 },
			{ 257, 0 }, { 261, 0 }, { 265, 0 }, { 269, 1 } };

	// IslandActivity (1920x1080): level buttons 1-6 of each island (the hand takes the same place).
	public static final int[][] boxBoundsA = { { 220, 220, 250, 600 }, { 220, 220, 650, 450 },
			{ 220, 220, 1050, 600 }, { 220, 220, 1450, 450 }, { 220, 220, 850, 750 }, { 220, 220, 1250, 750 } };
	public static final int[][] boxBoundsB = { { 220, 220, 300, 450 }, { 220, 220, 700, 600 },
			{ 220, 220, 1100, 450 }, { 220, 220, 1500, 600 }, { 220, 220, 900, 750 }, { 220, 220, 1300, 750 } };
	public static final int[][] balloonBoundsA = { { 220, 220, 200, 500 }, { 220, 220, 550, 350 },
			{ 220, 220, 900, 500 }, { 220, 220, 1250, 350 }, { 220, 220, 1600, 500 }, { 220, 220, 1300, 750 } };
	public static final int[][] balloonBoundsB = { { 220, 220, 150, 600 }, { 220, 220, 450, 400 },
			{ 220, 220, 750, 600 }, { 220, 220, 1050, 400 }, { 220, 220, 1350, 600 }, { 220, 220, 1650, 400 } };

	// LevelGameActivity (1280x720): 0-2 level pictures, 3 level, 4 say-it and 5 video buttons, 6-7
	// side pictures.
	public static final int[][] treeBounds = { { 300, 200, 140, 160 }, { 300, 200, 490, 160 },
			{ 300, 200, 840, 160 }, { 200, 100, 240, 480 }, { 200, 100, 540, 480 }, { 200, 100, 840, 480 },
			{ 120, 300, 10, 300 }, { 120, 300, 1150, 300 } };

	/** Level2_1 (1280x720): 0 back, 1 next, 2-5 stars, 6 reward, 7-9 hand at next/reward/back */
	public static final int[][] level02Bounds = { { 80, 80, 30, 30 }, { 120, 120, 1100, 560 },
			{ 80, 80, 900, 30 }, { 80, 80, 990, 30 }, { 80, 80, 1080, 30 }, { 80, 80, 1170, 30 },
			{ 200, 200, 540, 260 }, { 120, 120, 1140, 620 }, { 120, 120, 640, 400 }, { 120, 120, 70, 90 } };
	/** Level5_1 (1280x720): 0 back, 1 next, 2 say-it hint, 3-6 stars, 7-8 hand at next/back */
	public static final int[][] level05Bounds = { { 80, 80, 30, 30 }, { 120, 120, 1100, 560 },
			{ 160, 160, 560, 40 }, { 80, 80, 900, 30 }, { 80, 80, 990, 30 }, { 80, 80, 1080, 30 },
			{ 80, 80, 1170, 30 }, { 120, 120, 1140, 620 }, { 120, 120, 70, 90 } };
	/** Level7_1 (1280x720): 0-3 stars, 4 back, 5 next, 6 hand at next, 7 hint, 8 hand at back */
	public static final int[][] level07Bounds = { { 80, 80, 900, 30 }, { 80, 80, 990, 30 },
			{ 80, 80, 1080, 30 }, { 80, 80, 1170, 30 }, { 80, 80, 30, 30 }, { 120, 120, 1100, 560 },
			{ 120, 120, 1140, 620 }, { 160, 160, 560, 40 }, { 120, 120, 70, 90 } };
	/** Quiz 1 row -> next button place (7: replay, 8: restart); the places are Quiz 2's */
	public static final int[][] quiz01IndexPairs = { { 1, 0 }, { 6, 1 }, { 9, 2 }, { 12, 3 }, { 15, 0 },
			{ 18, 1 }, { 24, 2 }, { 27, 3 }, { 30, 0 }, { 33, 1 }, { 36, 2 }, { 42, 3 }, { 45, 0 }, { 48, 1 },
			{ 51, 2 }, { 54, 3 }, { 59, 7 }, { 138, 8 } };
	/**
	 * Levels 8-11: 0 back, 1 next, 2-4 options 1-3, 5-7 stars 1-3, 8-10 the hand at options 1-3,
	 * 11 the hand at next
	 */
	public static final int[][] optionBounds = { { 80, 80, 30, 30 }, { 160, 100, 1080, 590 },
			{ 220, 220, 190, 400 }, { 220, 220, 530, 400 }, { 220, 220, 870, 400 }, { 80, 80, 980, 30 },
			{ 80, 80, 1070, 30 }, { 80, 80, 1160, 30 }, { 120, 120, 300, 560 }, { 120, 120, 640, 560 },
			{ 120, 120, 980, 560 }, { 120, 120, 1160, 620 } };
	/**
	 * Levels 12, 13, 15 (1280x720): 0 back, 1 next, 2 the pointer ring, 3 the hand at next, 4-6 choices
	 * 1-3, 7 the letter card, 8-10 the hand at choices 1-3
	 */
	public static final int[][] hintBounds = { { 80, 80, 30, 30 }, { 160, 100, 1080, 590 },
			{ 240, 240, 520, 200 }, { 120, 120, 1160, 620 }, { 220, 220, 190, 400 }, { 220, 220, 530, 400 },
			{ 220, 220, 870, 400 }, { 200, 200, 540, 80 }, { 120, 120, 300, 560 }, { 120, 120, 640, 560 },
			{ 120, 120, 980, 560 } };

	/** Result screens (1280x720): 0 left page, 1 right page, 2 title, 3 star, 4 coin text */
	public static final int[][] menuLayoutBounds = { { 400, 300, 230, 200 }, { 400, 300, 650, 200 },
			{ 500, 120, 390, 60 }, { 300, 300, 490, 160 }, { 200, 80, 540, 480 } };

	/** Country games (1920x1080): 0-3 answer places, 4 picture, 5-8 small marks, 9 back/exit */
	public static final int[][] keypadBounds = { { 300, 300, 270, 640 }, { 300, 300, 660, 640 },
			{ 300, 300, 1050, 640 }, { 300, 300, 1440, 640 }, { 500, 400, 710, 160 },
			{ 120, 120, 360, 560 }, { 120, 120, 750, 560 }, { 120, 120, 1140, 560 },
			{ 120, 120, 1530, 560 }, { 120, 120, 45, 45 } };

	/** Back button, slot 0 (1280x720) */
	public static final int[][] BACK_POSITIONS = { { 80, 80, 30, 30 } };
	public static final int[][] backPositions = BACK_POSITIONS;

	/** LevelEurope5_0 (1920x1080): 0-3 answers, 4 next, 5 hand, 6 options label, 7 back */
	public static final int[][] POSITIONS_720P = { { 300, 300, 270, 640 }, { 300, 300, 660, 640 },
			{ 300, 300, 1050, 640 }, { 300, 300, 1440, 640 }, { 150, 150, 1700, 880 },
			{ 120, 120, 900, 500 }, { 240, 90, 1640, 40 }, { 120, 120, 45, 45 } };
	/** Bftv QR pay (1280x720): 0 the pay icon, 1 the QR code, 2 the product name */
	public static final int[][] introAreaBounds = { { 200, 60, 540, 80 }, { 300, 300, 490, 170 },
			{ 600, 60, 340, 500 } };

	/** Column 1 of the first row whose column 0 is key, or -1 (the same lookup as LookupTables.lookupSecond) */
	public static int findSecondByFirst(int[][] table, int key) {
		return LookupTables.lookupSecond(table, key);
	}

	/** The same lookup under the name the level and country screens use for next-button tables */
	public static int findSecondByFirstAlt(int[][] table, int key) {
		return LookupTables.lookupSecond(table, key);
	}
}
