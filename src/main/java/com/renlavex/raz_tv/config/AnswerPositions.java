package com.renlavex.raz_tv.config;

/**
 * Answer places of the country games: the counter sits in slot 14 of the shared table, the
 * answer images in its grid slots.
 */
public class AnswerPositions {

	public static final int[][] counter = PositionConstants.commonPositions;
	public static final int[][] images = PositionConstants.commonPositions;
}
