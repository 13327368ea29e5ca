package com.renlavex.raz_tv.samples.application.utils;

import com.renlavex.raz_tv.utils.CommonConstant;
import com.renlavex.raz_tv.utils.Constant;

/**
 * 魔法卡的共享状态: 当前游戏 (gameId: 1 = 第一套卡, 6 = 免费视频), 各套卡的视频名与下载地址.
 * The hub sets gameId before it starts VideoPlayback; the dialogs and UnlockTask set the flags.
 */
public class GlobalState {

	public static int gameId = 1;

	// 各套卡的视频名 (raz_card_video/<name>.mp4); the counts are VideoPlayback's countSet values
	public static String[] game1Names = cards("rat_", 5);
	public static String[] game2Names = cards("bag_", 100);
	public static String[] game3Names = cards("a_", 78);
	public static String[] game4Names = cards("bag_", 100);
	public static String[] game5Names = cards("a_baby_", 45);
	public static String[] game6Names = cards("raz_0", 28);
	public static String[] game7Names = cards("ebook_1_", 84);
	public static String[] game8Names = cards("ebook_8_", 84);
	public static String[] game9Names = cards("ebook_15_", 72);
	public static String[] game10Names = cards("wutaiju_", 5);
	public static String[] game14Names = cards("w2_", 5);

	/** true: the videos sit in the assets under VideoPlayback/ */
	public static boolean prefixedNames = false;
	public static boolean magicGame = false;
	public static int currentIndex = 0;
	public static boolean[] magicFlags;
	public static boolean puzzleMode = false;
	public static boolean[] puzzleFlags;
	public static int puzzleCount = 0;
	public static int[] playCounts;
	public static boolean running = false;

	public static boolean dialogConfirmed = false;
	/** set by the hub's "owned" answers: VideoPlayback then prompts for the activation card of game 1 */
	public static boolean confirmedLaunch = false;
	public static boolean unlocking = false;
	public static boolean playRequested = false;

	public static String basePath = CommonConstant.raz_english_tv;
	public static String downloadBaseUrl = CommonConstant.raz_english_tv;

	// 魔法卡视频包 (each unpacks into raz_card_video)
	private static String files = Constant.serverName(null) + "files/";
	public static String ratUrl = files + "card_rat.zip";
	public static String bagBadUrl = files + "card_bag_bad.zip";
	public static String badUrl = files + "card_bad.zip";
	public static String aUrl = files + "card_a.zip";
	public static String bagUrl = files + "card_bag.zip";
	public static String babyUrl = files + "card_baby.zip";
	public static String ebookUrl = files + "card_ebook.zip";
	public static String raz01Url = files + "card_raz01.zip";
	public static String wutaijuUrl = files + "card_wutaiju.zip";
	public static String word2Url = files + "card_word2.zip";

	private static String[] cards(String prefix, int count) {
		String[] names = new String[count];
		for (int i = 0; i < count; i++) {
			names[i] = prefix + (i + 1);
		}
		return names;
	}
}
