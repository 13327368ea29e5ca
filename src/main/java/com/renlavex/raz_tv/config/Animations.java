package com.renlavex.raz_tv.config;

import android.content.Context;

import com.renlavex.raz_tv.utils.BaseCommon;

/**
 * 亚洲（及部分美洲）关卡的位置表（PositionConstants 的共用表）、图片名表与复习关的答题规则
 * （同 AnswerChecker）。
 */
public class Animations {

	public static final int[][] ANIM_POSITION = PositionConstants.commonPositions;
	public static final int[][] answerPositions = PositionConstants.commonPositions;
	public static final int[][] backLayoutPositions = PositionConstants.commonPositions;
	public static final int[][] buttonPositions = PositionConstants.commonPositions;
	public static final int[][] commonLayouts = PositionConstants.commonPositions;
	public static final int[][] commonPositions = PositionConstants.commonPositions;
	public static final int[][] controlPositions = PositionConstants.commonPositions;
	public static final int[][] focusAnimation = PositionConstants.commonPositions;
	public static final int[][] idleAnimation = PositionConstants.commonPositions;
	public static final int[][] hintPosition = PositionConstants.commonPositions;
	public static final int[][] layoutPositions = PositionConstants.commonPositions;
	public static final int[][] levelLayouts = PositionConstants.commonPositions;
	public static final int[][] levelPositions = PositionConstants.commonPositions;
	public static final int[][] nextButtonPositions = PositionConstants.commonPositions;
	public static final int[][] optionPositions = PositionConstants.commonPositions;
	public static final int[][] positions = PositionConstants.commonPositions;
	public static final int[][] returnPositions = PositionConstants.commonPositions;
	public static final int[][] scorePosition = PositionConstants.commonPositions;
	public static final int[][] skipPositions = PositionConstants.commonPositions;

	/** LevelAsia1_1：每组 {选项图, 人物图, 答案图, -, -, -, 找相似图}，变体 2、3 用第 4-7 行 */
	public static final String[][] imageSets = {
			{ "hill", "hill_role", "hill_answer", "", "", "", "hill_like" },
			{ "pill", "pill_role", "pill_answer", "", "", "", "pill_like" },
			{ "mill", "mill_role", "mill_answer", "", "", "", "mill_like" },
			{ "fill", "fill_role", "fill_answer", "", "", "", "fill_like" },
			{ "hip", "hip_role", "hip_answer", "", "", "", "hip_like" },
			{ "lip", "lip_role", "lip_answer", "", "", "", "lip_like" },
			{ "dip", "dip_role", "dip_answer", "", "", "", "dip_like" },
			{ "zip", "zip_role", "zip_answer", "", "", "", "zip_like" } };
	/** LevelAsia1_1 找相似的选项图，每个变体三张 */
	public static final String[] optionImages = { "ill_option_0", "ill_option_1", "ill_option_2",
			"ip_option_0", "ip_option_1", "ip_option_2", "ip_option_3", "ip_option_4" };
	/** LevelAsia2_1：{选项词, -, 题目词} */
	public static final String[][] wordImages = { { "queen", "", "queen_word" },
			{ "quilt", "", "quilt_word" }, { "quack", "", "quack_word" }, { "quiz", "", "quiz_word" } };
	/** LevelAsia2_1 每题三张图的下标；等于题号的那张是对的 */
	public static final int[][] pictureChoices = { { 0, 1, 2 }, { 2, 1, 0 }, { 3, 2, 1 }, { 0, 3, 2 },
			{ 4, 5, 6 }, { 7, 5, 4 }, { 5, 6, 7 }, { 4, 7, 6 } };
	public static final String[] pictureImages = { "q_picture_0", "q_picture_1", "q_picture_2",
			"q_picture_3", "q_picture_4", "q_picture_5", "q_picture_6", "q_picture_7" };
	/** LevelAsia4_1 图片游戏每两题一轮的卡片 uid，5-8 为正确卡片 */
	public static final int[][] pictureRoundCards = { { 5, 1, 6, 2, 3 }, { 1, 7, 2, 8, 3 },
			{ 5, 2, 3, 1, 6 }, { 1, 2, 7, 3, 8 }, { 5, 6, 1, 2, 3 } };
	/** LevelAsia4_1：{卡片图, -, 单词图} */
	public static final String[][] wordCardImages = { { "zip_card", "", "zip_word" },
			{ "zoo_card", "", "zoo_word" }, { "zap_card", "", "zap_word" },
			{ "zed_card", "", "zed_word" }, { "zig_card", "", "zig_word" } };

	public static boolean isCorrectAnswer(int type, int seed, int index) {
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

	/** LevelAsia1_0：第 stage 轮第 index 个选项的图 */
	public static int getOptionBackground(Context context, int stage, int index) {
		return BaseCommon.getImageViewId(context, "asia1_0_option_" + stage + "_" + index);
	}
}
