package com.renlavex.raz_tv.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class BaseCommon {

	/**
	 * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
	 */
	public String MD5HexDigest(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

	private static final Random random = new Random();

	// ---- 按名字取资源 id ----

	public int getImageId(Context context, String name) {
		return getImage(context, name);
	}

	/** res/drawable 中名为 name 的图片 id, 没有时为 0 */
	public static int getImage(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static int getImageViewId(Context context, String name) {
		return getImage(context, name);
	}

	/** res/raw 中的中文提示语音 "ch_" + name */
	public static int getMp3Id2(Context context, String name) {
		return context.getResources().getIdentifier("ch_" + name, "raw", context.getPackageName());
	}

	/** 复习答对音效, ts_good_1..4 中随机一条 */
	public static int getFuxiGoodMp3Id(Context context) {
		return context.getResources().getIdentifier("ts_good_" + (1 + randData(4)), "raw",
				context.getPackageName());
	}

	/** 复习答错音效, ts_error_1..4 中随机一条 */
	public static int getFuxiErrorMp3Id(Context context) {
		return context.getResources().getIdentifier("ts_error_" + (1 + randData(4)), "raw",
				context.getPackageName());
	}

	public static String getMp3Path(String name) {
		return name + ".mp3";
	}

	// ---- 随机 ----

	/** 0..n-1 的随机排列 */
	public static int[] getList(int n) {
		int[] list = new int[n];
		for (int i = 0; i < n; i++) {
			list[i] = i;
		}
		return getList(list);
	}

	/** 0..n-1 中除 except 以外的数, 随机排列 */
	public static int[] getList(int n, int except) {
		int[] list = new int[n - 1];
		int k = 0;
		for (int i = 0; i < n; i++) {
			if (i != except) {
				list[k++] = i;
			}
		}
		return getList(list);
	}

	/** values 的随机排列 (新数组) */
	public static int[] getList(int[] values) {
		List<Integer> list = new ArrayList<Integer>();
		for (int v : values) {
			list.add(v);
		}
		Collections.shuffle(list, random);
		int[] result = new int[values.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = list.get(i);
		}
		return result;
	}

	/** 播放顺序: 0..n-1 的随机排列 */
	public static Integer[] getRandomId(int n) {
		Integer[] order = new Integer[n];
		int[] list = getList(n);
		for (int i = 0; i < n; i++) {
			order[i] = list[i];
		}
		return order;
	}

	/** 一维字符串数组的随机排列 (新数组) */
	public static String[] geStringYiweiRand(String[] values) {
		List<String> list = new ArrayList<String>();
		Collections.addAll(list, values);
		Collections.shuffle(list, random);
		return list.toArray(new String[values.length]);
	}

	/** 二维数组每一行各自随机排列 (新数组) */
	public static int[][] getErweiList(int[][] values) {
		int[][] result = new int[values.length][];
		for (int i = 0; i < values.length; i++) {
			result[i] = getList(values[i]);
		}
		return result;
	}

	/** 1..3 (Level14 plays "guzhang" + randData(), and there are guzhang1..3) */
	public static int randData() {
		return 1 + randData(3);
	}

	/** 0..n-1 */
	public static int randData(int n) {
		return random.nextInt(n);
	}

	/** 0..n-1 中除 except 以外的一个数 */
	public static int randData(int n, int except) {
		int value = random.nextInt(n - 1);
		return value >= except ? value + 1 : value;
	}

	/** 0..n */
	public static int randData0ToN(int n) {
		return random.nextInt(n + 1);
	}

	public static boolean contains(String[] values, String value) {
		for (String v : values) {
			if (v.equals(value)) {
				return true;
			}
		}
		return false;
	}

	/** 当天日期 yyyy-MM-dd */
	public static String getDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	// ---- 校验 ----

	/** 11 位, 以 1 开头的手机号 */
	public boolean isMobileNum(String number) {
		return number != null && number.matches("1\\d{10}");
	}

	public boolean isNumeric(String text) {
		return text != null && text.matches("\\d+");
	}

	/**
	 * 资源包文件 <sdcard>/raz_english_tv/folder/file 不存在时需要下载
	 */
	public boolean isNeedLoad(String folder, String file) {
		return !new File(CommonConstant.raz_english_tv + folder + "/" + file).exists();
	}

	// ---- 关卡 ----

	/** 岛屿 (0..3) 第一关之前的总关卡数 (关卡与测验一起编号: 4,4,5,6) */
	public int islandValues(int island) {
		int[] base = { 0, 4, 8, 13 };
		return base[island];
	}

	/** 选关记录 */
	public int getSelectLevel(Context context) {
		return context.getSharedPreferences("sp_select_level", 0).getInt("select_level", 0);
	}

	public void spSelectLevel(Context context, int level) {
		SharedPreferences.Editor editor = context.getSharedPreferences("sp_select_level", 0).edit();
		editor.putInt("select_level", level);
		editor.commit();
	}
}
