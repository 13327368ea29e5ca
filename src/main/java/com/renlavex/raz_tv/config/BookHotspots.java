/*
 * Holds fixed rectangle tables as rows of four ints: one cover row, seven hotspot rows and an
 * empty table.
 */
package com.renlavex.raz_tv.config;

public class BookHotspots {
	public static final int[][] coverRects = { { 64, 83, 1188, 622 } };
	public static final int[][] hotspotRects = { { 359, 497, 226, 112 },
			{ 337, 447, 247, 112 }, { 124, 136, 649, 282 },
			{ 158, 154, 825, 264 }, { 125, 134, 1032, 282 },
			{ 39, 39, 734, 387 }, { 39, 39, 923, 387 } };

	/**
	 * Zero rows, so a loop over it runs no times.
	 */
	public static final int[][] emptyRects = new int[0][];

}
