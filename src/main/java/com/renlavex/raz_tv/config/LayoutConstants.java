package com.renlavex.raz_tv.config;

import android.content.Context;

/**
 * 非洲关卡的位置表（PositionConstants 的共用表）与复习关的答题规则（AnswerChecker 的每轮三张布局）。
 */
public class LayoutConstants {

	public static final int[][] africa1_0Positions = PositionConstants.commonPositions;
	public static final int[][] africa1_1Positions = PositionConstants.commonPositions;
	public static final int[][] africa2_0Layout = PositionConstants.commonPositions;
	public static final int[][] africa2_1Layout = PositionConstants.commonPositions;
	public static final int[][] levelAfrica3_0 = PositionConstants.commonPositions;
	public static final int[][] levelAfrica3_1 = PositionConstants.commonPositions;
	public static final int[][] africaLevel5_0Layout = PositionConstants.commonPositions;
	public static final int[][] africaLevel5_1Layout = PositionConstants.commonPositions;
	public static final int[][] answerPositions = PositionConstants.commonPositions;
	public static final int[][] buttonPositions = PositionConstants.commonPositions;
	public static final int[][] controlPositions = PositionConstants.commonPositions;
	public static final int[][] fixedPositions = PositionConstants.commonPositions;
	public static final int[][] optionPositions = PositionConstants.commonPositions;
	public static final int[][] ICON_POSITIONS = PositionConstants.commonPositions;
	public static final int[][] OPTION_POSITIONS = PositionConstants.commonPositions;
	/** LevelAfrica4_1 places its views from this table under this name */
	public static final int[][] scaleX = PositionConstants.commonPositions;

	public static boolean isCorrectAnswer(int type, int seed, int index) {
		return AnswerChecker.isInLayout(AnswerChecker.answerLayoutsThree, seed, index);
	}

	public static boolean isCorrectOption(int type, int seed, int index) {
		return AnswerChecker.isInLayout(AnswerChecker.answerLayoutsThree, seed, index);
	}

	public static int getAnswerBackground(Context context, int type, int seed, int index, int round) {
		return AnswerChecker.cardFor(context, type,
				AnswerChecker.isInLayout(AnswerChecker.answerLayoutsThree, seed, index));
	}

	public static int getOptionBackground(Context context, int type, int seed, int index, int round) {
		return AnswerChecker.cardFor(context, type,
				AnswerChecker.isInLayout(AnswerChecker.answerLayoutsThree, seed, index));
	}
}
