package com.renlavex.raz_tv.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

/**
 * 公用音效: 一个共享的 MediaPlayer 播放提示/奖励语音 (res/raw), 一个 SoundPool 播放关卡音效;
 * 以及各关卡 sdcard 资源包中 mp3 的路径.
 */
public class MediaCommon {
	private static MediaPlayer mediaPlayer;

	/** initSoundPool 载入的关卡音效, 按下标播放 */
	private static SoundPool soundPool;
	private static int[] soundIds;
	/** initCommonSoundPool 载入的答对/答错音效 */
	private static SoundPool commonSoundPool;
	private static int goodSoundId, errorSoundId;

	private static String reading01 = CommonConstant.raz_english_tv + "reading01/";
	private static String letters = CommonConstant.raz_english_tv + "letters/";

	/** 欧洲关卡 SoundPool 音效 (reading01 下的文件名) */
	public static String[] Ep02_2Mp3 = { "ep02_2_sound0.mp3", "ep02_2_sound1.mp3",
			"ep02_2_sound2.mp3", "ep02_2_sound3.mp3" };
	public static String[] Ep04_0Mp3 = { "ep04_0_sound0.mp3" };
	public static String[] Ep04_1Mp3 = { "ep04_1_sound0.mp3", "ep04_1_sound1.mp3",
			"ep04_1_sound2.mp3", "ep04_1_sound3.mp3" };
	public static String[] Ep04_2Mp3 = { "ep04_2_sound0.mp3", "ep04_2_sound1.mp3",
			"ep04_2_sound2.mp3", "ep04_2_sound3.mp3" };

	/**
	 * 停止并释放共享播放器 (界面暂停/退出时调用)
	 */
	public static void pauseMediaplay() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mediaPlayer = null;
		}
	}

	private static void play(Context context, int resId) {
		pauseMediaplay();
		mediaPlayer = MediaPlayer.create(context, resId);
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	private static int raw(Context context, String name) {
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}

	/** 复习关卡答对 */
	public static void playFuxiGood(Context context) {
		play(context, BaseCommon.getFuxiGoodMp3Id(context));
	}

	/** 复习关卡答错 */
	public static void playFuxiError(Context context) {
		play(context, BaseCommon.getFuxiErrorMp3Id(context));
	}

	/** 过关 */
	public static void playSuccess(Context context) {
		play(context, raw(context, "countrylevel"));
	}

	/** 鼓掌 (随机一条) */
	public static void playGuzhang(Context context) {
		play(context, BaseCommon.getMp3Id2(context, "guzhang" + (1 + BaseCommon.randData(3))));
	}

	public static void playLookword(Context context) {
		play(context, raw(context, "read_look_word_ch"));
	}

	public static void playSayitError(Context context) {
		play(context, raw(context, "en_sayit"));
	}

	public static void playClickHere(Context context) {
		play(context, BaseCommon.getMp3Id2(context, "clickhere"));
	}

	/** 答对 (随机一条) */
	public static void playAnswerGood(Context context) {
		play(context, raw(context, "good_" + (1 + BaseCommon.randData(4))));
	}

	public static void playHearZm(Context context) {
		play(context, BaseCommon.getMp3Id2(context, "select_hear_zm"));
	}

	/**
	 * 载入答对/答错音效
	 */
	public static void initCommonSoundPool(Context context) {
		if (commonSoundPool != null) {
			commonSoundPool.release();
		}
		commonSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		goodSoundId = commonSoundPool.load(context, BaseCommon.getFuxiGoodMp3Id(context), 1);
		errorSoundId = commonSoundPool.load(context, BaseCommon.getFuxiErrorMp3Id(context), 1);
	}

	public static void playFuxiSoundPoolGood() {
		commonSoundPool.play(goodSoundId, 1, 1, 0, 0, 1);
	}

	public static void playFuxiSoundPoolError() {
		commonSoundPool.play(errorSoundId, 1, 1, 0, 0, 1);
	}

	/**
	 * 载入 dir 下的 names, playSoundPool(i) 播放第 i 个
	 */
	public static void initSoundPool(String[] names, String dir) {
		if (soundPool != null) {
			soundPool.release();
		}
		soundPool = new SoundPool(names.length, AudioManager.STREAM_MUSIC, 0);
		soundIds = new int[names.length];
		for (int i = 0; i < names.length; i++) {
			soundIds[i] = soundPool.load(dir + names[i], 1);
		}
	}

	public static void playSoundPool(int index) {
		soundPool.play(soundIds[index], 1, 1, 0, 0, 1);
	}

	// ---- 基础课程 (raz01..04) 关卡音效路径 ----

	public static String getLeve04Mp3(int i) {
		return Constant.path_raz02 + "level04_sound" + i + ".mp3";
	}

	public static String getLevel05Mp3(int i) {
		return Constant.path_raz02 + "level05_sound" + i + ".mp3";
	}

	public static String getLevel06Mp3(int i) {
		return Constant.path_raz02 + "level06_sound" + i + ".mp3";
	}

	public static String getLevel07Mp3(int i) {
		return Constant.path_raz03 + "level07_sound" + i + ".mp3";
	}

	public static String getLevel09Mp3(int i) {
		return Constant.path_raz03 + "level09_sound" + i + ".mp3";
	}

	public static String getLevel10Mp3(int i) {
		return Constant.path_raz03 + "level10_sound" + i + ".mp3";
	}

	public static String getLevel11Mp3(int i) {
		return Constant.path_raz04 + "level11_sound" + i + ".mp3";
	}

	public static String getLevel12Mp3(int i) {
		return Constant.path_raz04 + "level12_sound" + i + ".mp3";
	}

	public static String getLevel13Mp3(int i) {
		return Constant.path_raz04 + "level13_sound" + i + ".mp3";
	}

	public static String getLevel14Mp3(int i) {
		return Constant.path_raz04 + "level14_sound" + i + ".mp3";
	}

	public static String getQuiz01Mp3(int i) {
		return Constant.path_raz01 + "quiz01_sound" + i + ".mp3";
	}

	public static String getLevel15Mp3(int i) {
		return Constant.path_raz04 + "level15_sound" + i + ".mp3";
	}

	public static String getQuiz02Mp3(int i) {
		return Constant.path_raz02 + "quiz02_sound" + i + ".mp3";
	}

	public static String getQuiz03Mp3(int i) {
		return Constant.path_raz03 + "quiz03_sound" + i + ".mp3";
	}

	public static String getQuiz04Mp3(int i) {
		return Constant.path_raz04 + "quiz04_sound" + i + ".mp3";
	}

	// ---- 欧洲 (reading01) 关卡音效路径; 下标 0 为背景音乐 ----

	public static String getEp_00Mp3(int i) {
		return reading01 + "ep_00_" + i + ".mp3";
	}

	public static String getEp2_1Mp3(int i) {
		return reading01 + "ep2_1_" + i + ".mp3";
	}

	public static String getEp2_2Mp3(int i) {
		return reading01 + "ep2_2_" + i + ".mp3";
	}

	public static String getEp02_1Mp3(int i) {
		return reading01 + "ep02_1_" + i + ".mp3";
	}

	public static String getEp02_2Mp3(int i) {
		return reading01 + "ep02_2_" + i + ".mp3";
	}

	public static String getEp3_1Mp3(int i) {
		return reading01 + "ep3_1_" + i + ".mp3";
	}

	public static String getEp3_2Mp3(int i) {
		return reading01 + "ep3_2_" + i + ".mp3";
	}

	public static String getEp04_1Mp3(int i) {
		return reading01 + "ep04_1_" + i + ".mp3";
	}

	public static String getEp04_2Mp3(int i) {
		return reading01 + "ep04_2_" + i + ".mp3";
	}

	public static String getEp5_1Mp3(int i) {
		return reading01 + "ep5_1_" + i + ".mp3";
	}

	public static String getEp5_2Mp3(int i) {
		return reading01 + "ep5_2_" + i + ".mp3";
	}

	/** 字母乐园背景音乐: 0 选择界面, 1 游戏界面 */
	public static String getLettersBgMp3(int i) {
		return letters + "letters_bg" + i + ".mp3";
	}
}
