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

	public static final int[][] tileBounds = { { 100, 100, 1100, 560 } };
	public static final int[][] iconGridBounds = { { 100, 100, 1100, 560 } };
	public static final int[][] markerIndexPairs = {};
	public static final int[][] markerPairs = {};
	public static final int[][] hintIndexPairs = {};
	public static final int[][] panelBounds = { { 100, 100, 1100, 560 } };
	public static final int[][] scoreBounds = { { 100, 100, 1100, 560 } };
	public static final int[][] timerIndexPairs = {};
	public static final int[][] STAR = { { 100, 100, 1100, 560 } };
	public static final int[][] P_STAR = { { 100, 100, 1100, 560 } };
	public static final int[][] IMGZUDONG = { { 80, 80, 30, 30 } };
	public static final int[][] NEXT1 = {};
	public static final int[][] doorBounds = { { 100, 100, 1100, 560 } };
	public static final int[][] pinBounds = { { 100, 100, 1100, 560 } };
	public static final int[][] lampIndexPairs = {};
	public static final int[][] spinnerBounds = { { 100, 100, 1100, 560 } };
	public static final int[][] wheelIndexPairs = {};
	public static final int[][] wheelPairs = {};
	public static final int[] lineOffsets = { 100, 110, 120, 130 };
	public static final int[][] puzzleBounds = { { 100, 100, 1100, 560 } };
	public static final int[][] layoutSix = { { 100, 100, 1100, 560 } };
	public static final int[][] trophyIndexPairs = {};
	public static final int[][] rewardBounds = { { 100, 100, 1100, 560 } };
	public static final int[][] starIndexPairs = {};
	public static final int[][] fenceBounds = { { 100, 100, 1100, 560 } };
	public static final int[][] leafIndexPairs = {};
	public static final int[][] boxBoundsA = { { 100, 100, 1100, 560 } };
	public static final int[][] boxBoundsB = { { 100, 100, 1100, 560 } };
	public static final int[][] balloonBoundsA = { { 100, 100, 1100, 560 } };
	public static final int[][] balloonBoundsB = { { 100, 100, 1100, 560 } };
	public static final int[][] treeBounds = { { 100, 100, 1100, 560 } };
	/**
	 * Levels 12, 13, 15 (1280x720): 0 back, 1 next, 2 the pointer ring, 3 the hand at next, 4-6 choices
	 * 1-3, 7 the letter card, 8-10 the hand at choices 1-3
	 */
	public static final int[][] hintBounds = { { 80, 80, 30, 30 }, { 160, 100, 1080, 590 },
			{ 240, 240, 520, 200 }, { 120, 120, 1160, 620 }, { 220, 220, 190, 400 }, { 220, 220, 530, 400 },
			{ 220, 220, 870, 400 }, { 200, 200, 540, 80 }, { 120, 120, 300, 560 }, { 120, 120, 640, 560 },
			{ 120, 120, 980, 560 } };

	/** Column 1 of the first row whose column 0 is key, or -1 (the same lookup as LookupTables.lookupSecond) */
	public static int findSecondByFirst(int[][] table, int key) {
		return LookupTables.lookupSecond(table, key);
	}

	public static int findSecondByFirstAlt(int[][] table, int key) {
		return LookupTables.lookupSecond(table, key);
	}
}
