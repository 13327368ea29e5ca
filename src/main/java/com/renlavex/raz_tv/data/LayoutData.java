package com.renlavex.raz_tv.data;

import com.renlavex.raz_tv.config.PositionConstants;

/**
 * Positions of the country games read through this name (the shared table of PositionConstants).
 */
public class LayoutData {

	public static final int[][] positions = PositionConstants.commonPositions;
}
