package com.renlavex.raz_tv.config;

/**
 * Button places of the country games: the shared table's slot 0 is the replay button.
 */
public class ButtonPositions {

	public static final int[][] replay = PositionConstants.commonPositions;
}
