package com.renlavex.raz_tv.config;

import android.content.Context;

import com.renlavex.raz_tv.utils.BaseCommon;

/**
 * 国家关卡的位置表与复习关的答题规则。
 * <p>
 * 复习关（每个国家的第三关，洲间相同）：一轮显示一组卡片按钮，其中两张（欧洲题目类别 1 与非洲、
 * 亚洲的复习关为三张）是正确答案，关卡答对这么多张后进入下一段。seed 是 BaseCommon.randData(6)
 * 选出的布局（answerLayouts / answerLayoutsThree 的行），type 是关卡传入的题目类别，round 是
 * 已显示的轮数。正确的按钮显示本类别的正确卡片，其余显示干扰卡片。
 */
public class AnswerChecker {

	/** 每个布局中正确答案所在的按钮下标（六个布局，每个两张；按钮最少的一关有六个） */
	public static final int[][] answerLayouts = { { 0, 3 }, { 1, 4 }, { 2, 5 }, { 0, 5 }, { 1, 3 },
			{ 2, 4 } };
	/** 每轮三张正确答案的布局（这些关至少有八个按钮） */
	public static final int[][] answerLayoutsThree = { { 0, 3, 6 }, { 1, 4, 7 }, { 2, 5, 6 },
			{ 0, 4, 7 }, { 1, 3, 5 }, { 2, 4, 6 } };

	/** Buy dialog (BuyDialog2Activity): 0 the panel, 1 the pay button and the hand on it */
	public static final int[][] buyDialog2Position = { { 700, 420, 290, 150 }, { 200, 80, 540, 450 } };

	public static final int[][] positionTable = PositionConstants.commonPositions;
	public static final int[][] positions = PositionConstants.commonPositions;
	public static final int[][] CHOICE_POSITIONS = PositionConstants.commonPositions;
	public static final int[][] TOOLBAR_POSITIONS = PositionConstants.commonPositions;
	public static final int[][] POSITIONS_1080P = PositionConstants.commonPositions;
	public static final int[][] viewPositions = PositionConstants.commonPositions;
	public static final int[][] controlBounds = PositionConstants.commonPositions;
	public static final int[][] answerBounds = PositionConstants.commonPositions;
	public static final int[][] europe2Bounds = PositionConstants.commonPositions;
	public static final int[][] hotspotBounds = PositionConstants.commonPositions;
	public static final int[][] iconTable = PositionConstants.commonPositions;
	public static final int[][] handTable = PositionConstants.commonPositions;
	public static final int[][] optionBounds = PositionConstants.commonPositions;

	/** {轮次/步骤, 位置下标} 对照表，由 LayoutTable.findSecondByFirstAlt 查找 */
	public static final int[][] hintPositions = { { 0, 0 } };
	public static final int[][] NEXT_BUTTON_TABLE = { { 0, 0 } };
	public static final int[][] indexPairs = { { 0, 0 } };
	public static final int[][] rewardButtonIndexes = { { 0, 0 } };
	public static final int[][] europe2ButtonSteps = { { 0, 0 } };

	/** 图片名（drawable，按名字查找），下标为出题顺序中的题号 0-3 */
	public static final String[] pictureNames = { "ep1_1_pic_bag", "ep1_1_pic_bat", "ep1_1_pic_bed",
			"ep1_1_pic_bus" };
	public static final String[] nextPictureNames = { "ep1_1_next_bag", "ep1_1_next_bat",
			"ep1_1_next_bed", "ep1_1_next_bus" };
	public static final String[] wordNames = { "ep2_1_word_0", "ep2_1_word_1", "ep2_1_word_2",
			"ep2_1_word_3" };
	public static final String[] drawableNames = { "ep4_1_pic_0", "ep4_1_pic_1", "ep4_1_pic_2",
			"ep4_1_pic_3" };
	public static final String[] questionDrawables = { "ep5_1_pic_rat", "ep5_1_pic_red",
			"ep5_1_pic_rug", "ep5_1_pic_run" };

	/**
	 * 复习关：按钮 index 在布局 seed 中是否是正确答案（题目类别 1 每轮三张，其余两张）
	 */
	public static boolean isCorrectAnswer(int type, int seed, int index) {
		return isInLayout(type == 1 ? answerLayoutsThree : answerLayouts, seed, index);
	}

	/** 按钮 index 是否在布局表 layouts 的第 seed 个布局中 */
	public static boolean isInLayout(int[][] layouts, int seed, int index) {
		int[] layout = layouts[seed % layouts.length];
		for (int i = 0; i < layout.length; i++) {
			if (layout[i] == index) {
				return true;
			}
		}
		return false;
	}

	public static boolean isCorrect(int type, int seed, int index) {
		return isCorrectAnswer(type, seed, index);
	}

	/**
	 * 复习关按钮的卡片背景：正确的是 review_&lt;type&gt;_right，其余 review_&lt;type&gt;_wrong
	 */
	public static int getAnswerBackground(Context context, int type, int seed, int index, int round) {
		return cardFor(context, type, isCorrectAnswer(type, seed, index));
	}

	/** 正确卡片 review_&lt;type&gt;_right 或干扰卡片 review_&lt;type&gt;_wrong */
	public static int cardFor(Context context, int type, boolean correct) {
		if (correct) {
			return BaseCommon.getImageViewId(context, "review_" + type + "_right");
		}
		return BaseCommon.getImageViewId(context, "review_" + type + "_wrong");
	}

	public static int getChoiceResource(Context context, int type, int seed, int index, int round) {
		return getAnswerBackground(context, type, seed, index, round);
	}

	public static int optionBackground(Context context, int type, int seed, int index, int round) {
		return getAnswerBackground(context, type, seed, index, round);
	}

	public static int cardBackground(Context context, int type, int seed, int index, int round) {
		return getAnswerBackground(context, type, seed, index, round);
	}
}
