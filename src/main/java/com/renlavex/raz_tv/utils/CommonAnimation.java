package com.renlavex.raz_tv.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 公用动画: 小手指示, 气泡, 抖动, 翻转, 放大
 */
public class CommonAnimation {

	/** 上下往复 (小手) */
	public static void startShouAnimation(View view) {
		view.startAnimation(repeat(new TranslateAnimation(0, 0, 0, 20), 500));
	}

	public static void stopShouAnimation(View view) {
		view.clearAnimation();
	}

	/** 左右往复 (小手) */
	public static void startShouAnimation2(View view) {
		view.startAnimation(repeat(new TranslateAnimation(0, 20, 0, 0), 500));
	}

	/** 呼吸式缩放 */
	public static void startShouAnimation22(View view) {
		view.startAnimation(repeat(new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f), 500));
	}

	/** 斜向往复 (小手) */
	public static void startShouAnimation33(View view) {
		view.startAnimation(repeat(new TranslateAnimation(0, 15, 0, 15), 500));
	}

	private static Animation repeat(Animation animation, long duration) {
		animation.setDuration(duration);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		return animation;
	}

	/** 答错: 左右抖动 */
	public static void shakeAnimation(Context context, View view) {
		TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
		shake.setInterpolator(new CycleInterpolator(7));
		shake.setDuration(700);
		view.startAnimation(shake);
	}

	/** 答对: 翻转并淡出 */
	public static void flopAnimation(Context context, View view) {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(flop());
		set.addAnimation(new AlphaAnimation(1f, 0f));
		set.setDuration(600);
		view.startAnimation(set);
	}

	/** 只翻转 */
	public static void flopAnimationOnly(Context context, View view) {
		Animation flop = flop();
		flop.setDuration(600);
		view.startAnimation(flop);
	}

	private static Animation flop() {
		ScaleAnimation flop = new ScaleAnimation(1f, 0f, 1f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flop.setRepeatCount(1);
		flop.setRepeatMode(Animation.REVERSE);
		return flop;
	}

	/** 放大一下再还原 */
	public static void enlargeAnimation2(View view, long duration) {
		view.startAnimation(enlarge(duration));
	}

	public static void enlargeAnimation3(View view, long duration) {
		view.startAnimation(enlarge(duration));
	}

	private static Animation enlarge(long duration) {
		ScaleAnimation enlarge = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		enlarge.setDuration(duration / 2);
		enlarge.setRepeatCount(1);
		enlarge.setRepeatMode(Animation.REVERSE);
		return enlarge;
	}

	/** 气泡上下漂浮 */
	public static void setQipaoAnimation(View view) {
		view.startAnimation(repeat(new TranslateAnimation(0, 0, 0, -15), 1500));
	}

	public static void stopQipiaoAnimation(View view) {
		view.clearAnimation();
	}

	/** 字母跳动 */
	public static void startLettersAnimation(View view) {
		view.startAnimation(enlarge(600));
	}

	/** 图片淡入 */
	public static void startLettersViewAnimation(View view) {
		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(800);
		view.startAnimation(fadeIn);
	}

	/** 配对成功的两张卡片一起放大再还原 */
	public static void twoViewSizeChange(View first, View second) {
		first.startAnimation(enlarge(800));
		second.startAnimation(enlarge(800));
	}

	/**
	 * 平移 (坐标为 1280x720 设计坐标, 乘以 scale), 停在终点
	 */
	public static void translateAnimation1(View view, int duration, int fromX, int toX, int fromY,
			int toY, float scale) {
		TranslateAnimation move = new TranslateAnimation(fromX * scale, toX * scale, fromY * scale,
				toY * scale);
		move.setDuration(duration);
		move.setFillAfter(true);
		view.startAnimation(move);
	}
}
