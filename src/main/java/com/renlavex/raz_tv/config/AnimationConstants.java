package com.renlavex.raz_tv.config;

/**
 * 美洲关卡的位置表（PositionConstants 的共用表）与 LevelAmerica1_2 的词卡表。
 */
public class AnimationConstants {

	public static final int[][] ANIM_TYPE = PositionConstants.commonPositions;
	public static final int[][] frames = PositionConstants.commonPositions;
	public static final int[][] america1_1Positions = PositionConstants.commonPositions;
	public static final int[][] america4_1Positions = PositionConstants.commonPositions;
	public static final int[][] buttonPositions = PositionConstants.commonPositions;
	public static final int[][] choicePositions = PositionConstants.commonPositions;
	public static final int[][] endTime = PositionConstants.commonPositions;
	public static final int[][] layoutPositions = PositionConstants.commonPositions;
	public static final int[][] positionTable = PositionConstants.commonPositions;
	public static final int[][] positions = PositionConstants.commonPositions;
	public static final int[][] positionsAmerica3_1 = PositionConstants.commonPositions;
	public static final int[][] positionsLevel2 = PositionConstants.commonPositions;
	public static final int[][] positionsLevel3 = PositionConstants.commonPositions;
	public static final int[][] scorePositions = PositionConstants.commonPositions;

	/** 词卡：{编号, 图片音, 单词, 左半图, 右半图}，wordId 1-8 取第 wordId-1 行 */
	public static final String[][] wordCards = {
			{ "1", "pic_cub", "cub", "cub_left", "cub_right" },
			{ "2", "pic_hut", "hut", "hut_left", "hut_right" },
			{ "3", "pic_tub", "tub", "tub_left", "tub_right" },
			{ "4", "pic_nut", "nut", "nut_left", "nut_right" },
			{ "5", "pic_rub", "rub", "rub_left", "rub_right" },
			{ "6", "pic_cut", "cut", "cut_left", "cut_right" },
			{ "7", "pic_sub", "sub", "sub_left", "sub_right" },
			{ "8", "pic_but", "but", "but_left", "but_right" } };
}
