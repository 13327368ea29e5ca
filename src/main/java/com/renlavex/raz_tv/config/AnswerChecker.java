package com.renlavex.raz_tv.config;

/**
 * Position tables, rows {width, height, left, top} in the 1280x720 design space, placed by
 * ViewHelper.applyViewPosition.
 */
public class AnswerChecker {

	/** Buy dialog (BuyDialog2Activity): 0 the panel, 1 the pay button and the hand on it */
	public static final int[][] buyDialog2Position = { { 700, 420, 290, 150 }, { 200, 80, 540, 450 } };
}
