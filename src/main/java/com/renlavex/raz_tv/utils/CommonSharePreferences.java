package com.renlavex.raz_tv.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 公用的本地存储 (金币, 岛屿/绘本/国家进度, 视频续播, 第三方账号, 魔法卡购买与提示 ...).
 * 岛屿进度在 CacheSp 的 sp_map_level, 国家进度在 CacheSp 的国家关卡字符串, 其余都在 common_sp.
 */
public class CommonSharePreferences {
	private static final String COMMON_SP = "common_sp";
	/** 每个岛屿的关卡数 (含测验) */
	private static final int[] ISLAND_SIZES = { 4, 4, 5, 6 };

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(COMMON_SP, 0);
	}

	private static void putInt(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).commit();
	}

	private static void putString(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	private static void putBoolean(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}

	public static void clearCommonSharePreferences(Context context) {
		sp(context).edit().clear().commit();
	}

	// ---- 金币 ----

	/** 已登录但离线时得到、尚未同步到服务器的金币 */
	public static int getAddCoin(Context context) {
		return sp(context).getInt("add_coin", 0);
	}

	/** 累加未同步的金币; 0 表示已同步, 清零 */
	public static void setAddCoin(Context context, int coin) {
		putInt(context, "add_coin", coin == 0 ? 0 : getAddCoin(context) + coin);
	}

	/** 本地金币总数 */
	public static int getMyJinbi(Context context) {
		return sp(context).getInt("my_jinbi", 0);
	}

	public static void setAddMyJinbi(Context context, int coin) {
		putInt(context, "my_jinbi", getMyJinbi(context) + coin);
	}

	/** 本地金币总数是否已经整笔上传过 */
	public static boolean getHaveHttpAllCoin(Context context) {
		return sp(context).getBoolean("have_http_all_coin", false);
	}

	public static void setHaveHttpAllCoin(Context context, boolean value) {
		putBoolean(context, "have_http_all_coin", value);
	}

	// ---- 岛屿进度 ----

	/** 四个岛屿已通过的关卡总数 (0..19) */
	public static int getIslandAllLevel(Context context) {
		CacheSp cacheSp = new CacheSp();
		int all = 0;
		for (int i = 0; i < ISLAND_SIZES.length; i++) {
			all += cacheSp.getIslandLevel(context, i);
		}
		return all;
	}

	/**
	 * 服务器的岛屿关卡总数按岛屿 (4,4,5,6) 依次展开, 与本地进度取大者
	 */
	public static void addNetAndLocalIslandLevel(Context context, int netIslandLevel) {
		CacheSp cacheSp = new CacheSp();
		int rest = netIslandLevel;
		for (int i = 0; i < ISLAND_SIZES.length; i++) {
			int net = Math.max(0, Math.min(rest, ISLAND_SIZES[i]));
			rest -= net;
			if (net > cacheSp.getIslandLevel(context, i)) {
				cacheSp.spIslandLevel(context, i, net);
			}
		}
	}

	/**
	 * 服务器的 (旧版) 关卡数, 同样展开到各岛屿
	 */
	public static void addNetLevelAndIslandLevel(Context context, int netLevel) {
		addNetAndLocalIslandLevel(context, netLevel);
	}

	// ---- 绘本进度: bookId = 10,20,...,800; 关卡 id = bookId + 部分(0..9), 每部分一位 ----

	public static int getOneBookLevel(Context context, int bookId) {
		return sp(context).getInt("book_" + bookId, 0);
	}

	public static void setOneBookLevel(Context context, int bookId, int level) {
		putInt(context, "book_" + bookId, level);
	}

	/** 记下关卡 id (bookId + 部分) 已完成 */
	public static void setOneBookLevel(Context context, int guankaId) {
		int bookId = guankaId / 10 * 10;
		setOneBookLevel(context, bookId, getOneBookLevel(context, bookId) | (1 << (guankaId % 10)));
	}

	/** 1 = 该部分已完成, 0 = 未完成 */
	public static int getOneBookGuankaLevel(Context context, int guankaId) {
		return getOneBookPassOverByGuankaid(context, guankaId) ? 1 : 0;
	}

	public static boolean getOneBookPassOverByGuankaid(Context context, int guankaId) {
		return (getOneBookLevel(context, guankaId / 10 * 10) & (1 << (guankaId % 10))) != 0;
	}

	// ---- 国家进度 (CacheSp 国家关卡字符串, 每个字符的 1/2/4 位对应三个游戏) ----

	public static boolean getOneCountryGuankaLevel(Context context, int position, int game) {
		String countryLevel = new CacheSp().spGetCountryLevel(context);
		if (countryLevel == null || position < 0 || position >= countryLevel.length()) {
			return false;
		}
		return (countryLevel.charAt(position) & (1 << game)) != 0;
	}

	// ---- 绘本价格 / 课堂 ----

	/** type 1..3: 两个商品的 原价, 现价 */
	public static void setEbookPrice(Context context, int type, String originalPrice1, String price1,
			String originalPrice2, String price2) {
		sp(context).edit().putString("ebook_price_" + type + "_0", originalPrice1)
				.putString("ebook_price_" + type + "_1", price1)
				.putString("ebook_price_" + type + "_2", originalPrice2)
				.putString("ebook_price_" + type + "_3", price2).commit();
	}

	/** {原价1, 现价1, 原价2, 现价2}, 未存时为 "" */
	public static String[] getEbookPrice(Context context, int type) {
		String[] price = new String[4];
		for (int i = 0; i < price.length; i++) {
			price[i] = sp(context).getString("ebook_price_" + type + "_" + i, "");
		}
		return price;
	}

	public static String getEbookClassroom(Context context) {
		return sp(context).getString("ebook_classroom", "");
	}

	public static void setEbookClassroom(Context context, String json) {
		putString(context, "ebook_classroom", json);
	}

	// ---- 视频 ----

	/** 上次播放的视频及位置, 同一视频再次播放时续播 */
	public static String getVideoPath(Context context) {
		return sp(context).getString("video_path", "");
	}

	public static void setVideoPath(Context context, String path) {
		putString(context, "video_path", path);
	}

	public static int getVideoPosition(Context context) {
		return sp(context).getInt("video_position", 0);
	}

	public static void setVideoPosition(Context context, int position) {
		putInt(context, "video_position", position);
	}

	/** 基础课程 MV 列表 (json) */
	public static void setBasicMv(Context context, String json) {
		putString(context, "basic_mv", json);
	}

	/** 录音: 第 index 条的日期和时长 */
	public static void setRecordDateAndDuration(Context context, int index, String date, String duration) {
		sp(context).edit().putString("record_date_" + index, date)
				.putString("record_duration_" + index, duration).commit();
	}

	// ---- 第三方账号 ----

	public static String getBfUid(Context context) {
		return sp(context).getString("bf_uid", "");
	}

	public static void setBfUid(Context context, String uid) {
		putString(context, "bf_uid", uid);
	}

	public static String getLetvOpenid(Context context) {
		return sp(context).getString("letv_openid", "");
	}

	public static void setLetvOpenid(Context context, String openid) {
		putString(context, "letv_openid", openid);
	}

	// ---- 魔法卡: 兑换码解锁的游戏 ----

	public static boolean getBuyMofa1(Context context) { return sp(context).getBoolean("buy_mofa_1", false); }
	public static void setBuyMofa1(Context context) { putBoolean(context, "buy_mofa_1", true); }
	public static boolean getBuyMofa2(Context context) { return sp(context).getBoolean("buy_mofa_2", false); }
	public static void setBuyMofa2(Context context) { putBoolean(context, "buy_mofa_2", true); }
	public static boolean getBuyMofa3(Context context) { return sp(context).getBoolean("buy_mofa_3", false); }
	public static void setBuyMofa3(Context context) { putBoolean(context, "buy_mofa_3", true); }
	public static boolean getBuyMofa5(Context context) { return sp(context).getBoolean("buy_mofa_5", false); }
	public static void setBuyMofa5(Context context) { putBoolean(context, "buy_mofa_5", true); }
	public static boolean getBuyMofa6(Context context) { return sp(context).getBoolean("buy_mofa_6", false); }
	public static void setBuyMofa6(Context context) { putBoolean(context, "buy_mofa_6", true); }
	public static boolean getBuyMofa6_1(Context context) { return sp(context).getBoolean("buy_mofa_6_1", false); }
	public static void setBuyMofa6_1(Context context) { putBoolean(context, "buy_mofa_6_1", true); }
	public static boolean getBuyMofa6_2(Context context) { return sp(context).getBoolean("buy_mofa_6_2", false); }
	public static void setBuyMofa6_2(Context context) { putBoolean(context, "buy_mofa_6_2", true); }
	public static boolean getBuyMofa6_3(Context context) { return sp(context).getBoolean("buy_mofa_6_3", false); }
	public static void setBuyMofa6_3(Context context) { putBoolean(context, "buy_mofa_6_3", true); }
	public static boolean getBuyMofa7(Context context) { return sp(context).getBoolean("buy_mofa_7", false); }
	public static void setBuyMofa7(Context context) { putBoolean(context, "buy_mofa_7", true); }
	public static boolean getBuyMofa14(Context context) { return sp(context).getBoolean("buy_mofa_14", false); }
	public static void setBuyMofa14(Context context) { putBoolean(context, "buy_mofa_14", true); }

	/** 最近一次扫到的二维码 */
	public static String getErweima(Context context) {
		return sp(context).getString("erweima", "");
	}

	public static void setErweima(Context context, String code) {
		putString(context, "erweima", code);
	}

	/** 魔法卡提示语音已播放的次数 */
	public static int getMofaTishi(Context context) {
		return sp(context).getInt("mofa_tishi", 0);
	}

	public static void setMofaTishi(Context context, int times) {
		putInt(context, "mofa_tishi", times);
	}

	public static int getMofaTishi3(Context context) {
		return sp(context).getInt("mofa_tishi3", 0);
	}

	public static void setMofaTishi3(Context context, int times) {
		putInt(context, "mofa_tishi3", times);
	}

	public static boolean getMagicTishi2(Context context) {
		return sp(context).getBoolean("magic_tishi2", false);
	}

	public static void setMagicTishi2(Context context) {
		putBoolean(context, "magic_tishi2", true);
	}
}
