/*
 * Stores game progress, purchase records, online config values and base URLs in separate private
 * SharedPreferences files, one file name per concern, and every write is committed before the
 * method returns. A purchase check runs an id through three steps: getTypeValue maps its first
 * character to a record type, spItemValues loads that type's comma-joined id list, and judgeStatus
 * splits that list and asks CommonUtil.contains about the id. Island progress is kept as level
 * flags under keys level_<n> or level_<levelid> in two files. The island setup methods reset those
 * flags, and the getters return false for any key never written.
 */
package com.renlavex.raz_tv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;

import com.renlavex.raz_tv.dialog.TextUtil;
import com.renlavex.raz_tv.helper.HomeSdkManager;

import java.util.ArrayList;
import java.util.List;

public class CacheSp {

	/**
	 * Each SP_ constant is a SharedPreferences file name; every file here is opened with mode 0,
	 * which is Context.MODE_PRIVATE.
	 */
	private final static String SP_ONLINE_CONFIG = "online_config";

	private final static String SP_BASIC_URLS = "sp_basic_urls";

	private final static String SP_COUNTRY_LEVEL = "sp_country_level_status";

	private final static String SP_MAP_LEVEL = "sp_map_level";

	private final static String SP_ISLAND_LEVEL_STATUS = "sp_island_level_status";

	private final static String SP_ISLAND_FIRST_LEVEL = "sp_island_first_level";

	private static final String SP_PASS_COUNTRY_STATUS = "sp_pass_country_status";

	private static final String SP_BASIC_VIDEO_LEVEL = "sp_basic_video_level";

	private final static String SP_BUY_STATUS = "sp_buy_status";

	/**
	 * In this class, clearUserInfo is the only method that uses this file, and it only wipes it.
	 */
	private final static String SP_USER_INFO = "user_info";

	// Level状态存储数据

	// Country Level 状态设定
	public void spSetCountryLevel(Context ctx, String levelstatus) {
		// commit() writes synchronously; its boolean result is ignored here, as in every setter of
		// this class.
		SharedPreferences status = ctx.getSharedPreferences(SP_COUNTRY_LEVEL,
				0);
		Editor editor = status.edit();
		editor.putString("country_level", levelstatus);
		editor.commit();
	}

	// Country Level 状态获取
	public String spGetCountryLevel(Context ctx) {
		SharedPreferences status = ctx.getSharedPreferences(SP_COUNTRY_LEVEL,
				0);
		// When the key is absent, a fixed default string is returned instead of null.
		return status.getString("country_level", "000000000000000000000000");
	}

	// Basic Video Level 状态设定
	public void spSetBasicVideo(Context ctx, String basic_level) {
		SharedPreferences status = ctx.getSharedPreferences(SP_BASIC_VIDEO_LEVEL, 0);
		Editor editor = status.edit();
		editor.putString("basic_level", basic_level);
		editor.commit();
	}

	// Basic Video Level 状态获取
	public String spGetBasicVideo(Context ctx) {
		SharedPreferences status = ctx.getSharedPreferences(SP_BASIC_VIDEO_LEVEL, 0);
		return status.getString("basic_level", "0000000000000000000");
	}

	// 清除各Level状态
	public void clearLevel(Context ctx) {
		// Clears only the basic-video, country-level and map-level files; island status, island
		// first-level and pass-country flags keep their values.
		ctx.getSharedPreferences(SP_BASIC_VIDEO_LEVEL, 0).edit().clear().commit();
		ctx.getSharedPreferences(SP_COUNTRY_LEVEL, 0).edit().clear().commit();
		ctx.getSharedPreferences(SP_MAP_LEVEL, 0).edit().clear().commit();
	}

	// 海岛各关设定
	public void spIslandLevel(Context ctx, int islandInt, int levelInt) {
		SharedPreferences Level = ctx.getSharedPreferences(SP_MAP_LEVEL, 0);

		Editor editor = Level.edit();
		// islandInt 0 to 3 selects island1_level to island4_level; any other value leaves the
		// editor empty, so the commit changes nothing.
		if (islandInt == 0) {
			editor.putInt("island1_level", levelInt);
		} else if (islandInt == 1) {
			editor.putInt("island2_level", levelInt);
		} else if (islandInt == 2) {
			editor.putInt("island3_level", levelInt);
		} else if (islandInt == 3) {
			editor.putInt("island4_level", levelInt);
		}
		editor.commit();
	}

	// 岛状态获取
	public int getIslandLevel(Context ctx, int islandInt) {
		SharedPreferences Preferences = ctx.getSharedPreferences(SP_MAP_LEVEL,
				0);
		// An out-of-range islandInt and an island never saved both yield 0.
		int value = 0;
		if (islandInt == 0) {
			value = Preferences.getInt("island1_level", 0);
		} else if (islandInt == 1) {
			value = Preferences.getInt("island2_level", 0);
		} else if (islandInt == 2) {
			value = Preferences.getInt("island3_level", 0);
		} else if (islandInt == 3) {
			value = Preferences.getInt("island4_level", 0);
		}
		return value;
	}

	// 岛各关状态设定
	public void spSetIslandLevelStatus(Context ctx, int islandInt,
			String levelid) {
		SharedPreferences status = ctx.getSharedPreferences(
				SP_ISLAND_LEVEL_STATUS, 0);
		Editor editor = status.edit();

		// A non-empty levelid wins, so levelid "q2" sets level_q2; otherwise islandInt is the key
		// suffix, so islandInt 5 sets level_5. Flags are only ever set to true here.
		if (levelid != null && !levelid.equals("")) {
			editor.putBoolean("level_" + levelid, true);
		} else {
			editor.putBoolean("level_" + islandInt, true);
		}
		editor.commit();
	}

	// 岛状态获取
	public boolean spGetIslandLevelStatus(Context ctx, int islandInt,
			int buti, String levelid) {
		boolean value = false;
		SharedPreferences Preferences = ctx.getSharedPreferences(
				SP_ISLAND_LEVEL_STATUS, 0);
		if (levelid != null && !levelid.equals("")) {

			value = Preferences.getBoolean("level_" + levelid, false);
		} else {

			// The fallback key is built from buti with no offset, so buti 4 reads level_4.
			value = Preferences.getBoolean("level_" + buti,
					false);
		}
		return value;
	}

	// 岛各关状态初始化
	public void spIslandLevelInitializationStatus(Context ctx, int islandInt) {
		SharedPreferences status = ctx.getSharedPreferences(
				SP_ISLAND_LEVEL_STATUS, 0);
		Editor editor = status.edit();

		// Resets a fixed key set, level_2 to level_15 plus level_q1 to level_q4, grouped per
		// island as 2-3/q1, 4-6/q2, 7-10/q3 and 11-15/q4; level_1 is never written, so its stored
		// value survives.
		editor.putBoolean("level_" + 2, false);
		editor.putBoolean("level_" + 3, false);
		editor.putBoolean("level_" + "q1", false);

		editor.putBoolean("level_" + 4, false);
		editor.putBoolean("level_" + 5, false);
		editor.putBoolean("level_" + 6, false);
		editor.putBoolean("level_" + "q2", false);

		editor.putBoolean("level_" + 7, false);
		editor.putBoolean("level_" + 8, false);
		editor.putBoolean("level_" + 9, false);
		editor.putBoolean("level_" + 10, false);
		editor.putBoolean("level_" + "q3", false);

		editor.putBoolean("level_" + 11, false);
		editor.putBoolean("level_" + 12, false);
		editor.putBoolean("level_" + 13, false);
		editor.putBoolean("level_" + 14, false);
		editor.putBoolean("level_" + 15, false);
		editor.putBoolean("level_" + "q4", false);

		// Then marks the chosen island's first level true: island 1 opens level_4, island 2 opens
		// level_7 and island 3 opens level_11. Island 0 or any other value leaves every reset key
		// false. Both writes go through one editor, so the later true replaces the earlier false
		// within the same commit.
		if (islandInt == 1) {
			editor.putBoolean("level_" + 4, true);
		} else if (islandInt == 2) {
			editor.putBoolean("level_" + 7, true);
		} else if (islandInt == 3) {
			editor.putBoolean("level_" + 11, true);
		}
		editor.commit();
	}

	public void spSetPassCountry(Context ctx, boolean status) {
		SharedPreferences Level = ctx.getSharedPreferences(
				SP_PASS_COUNTRY_STATUS, 0);

		Editor editor = Level.edit();
		editor.putBoolean("pass_status", status);
		editor.commit();
	}

	public boolean spGetPassCountry(Context ctx) {
		SharedPreferences Preferences = ctx.getSharedPreferences(
				SP_PASS_COUNTRY_STATUS, 0);

		// Defaults to false, and clearLevel does not reset this flag.
		return Preferences.getBoolean("pass_status", false);
	}

	// 岛各关初始备状态设定
	public void spIslandFirstLevel(Context ctx, int islandInt) {
		// Uses the same reset-then-open sequence as spIslandLevelInitializationStatus, but on the
		// first-level file read by getIslandFirstLevel; each method touches only its own file.
		SharedPreferences status = ctx.getSharedPreferences(
				SP_ISLAND_FIRST_LEVEL, 0);
		Editor editor = status.edit();

		editor.putBoolean("level_" + 2, false);
		editor.putBoolean("level_" + 3, false);
		editor.putBoolean("level_" + "q1", false);

		editor.putBoolean("level_" + 4, false);
		editor.putBoolean("level_" + 5, false);
		editor.putBoolean("level_" + 6, false);
		editor.putBoolean("level_" + "q2", false);

		editor.putBoolean("level_" + 7, false);
		editor.putBoolean("level_" + 8, false);
		editor.putBoolean("level_" + 9, false);
		editor.putBoolean("level_" + 10, false);
		editor.putBoolean("level_" + "q3", false);

		editor.putBoolean("level_" + 11, false);
		editor.putBoolean("level_" + 12, false);
		editor.putBoolean("level_" + 13, false);
		editor.putBoolean("level_" + 14, false);
		editor.putBoolean("level_" + 15, false);
		editor.putBoolean("level_" + "q4", false);

		if (islandInt == 1) {
			editor.putBoolean("level_" + 4, true);
		} else if (islandInt == 2) {
			editor.putBoolean("level_" + 7, true);
		} else if (islandInt == 3) {
			editor.putBoolean("level_" + 11, true);
		}
		editor.commit();
	}

	// 岛各关状态设定
	public void spIslandLevelStatus(Context ctx, int islandInt, String levelid) {
		// Writes to the first-level file, whereas spSetIslandLevelStatus writes the same key
		// scheme to the island status file.
		SharedPreferences status = ctx.getSharedPreferences(
				SP_ISLAND_FIRST_LEVEL, 0);
		Editor editor = status.edit();

		if (levelid != null && !levelid.equals("")) {
			editor.putBoolean("level_" + levelid, true);
		} else {
			editor.putBoolean("level_" + islandInt, true);
		}
		editor.commit();
	}

	// 岛状态获取
	public boolean getIslandFirstLevel(Context ctx, int islandInt, int buti,
			String levelid) {
		boolean levelStatus = false;
		SharedPreferences Preferences = ctx.getSharedPreferences(
				SP_ISLAND_FIRST_LEVEL, 0);

		if (levelid != null && !levelid.equals("")) {
			levelStatus = Preferences.getBoolean("level_" + levelid, false);
		} else {

			// Without levelid, buti is shifted so that buti 1 reaches the key opened by
			// spIslandFirstLevel. For example, island 2 with buti 1 reads level_7 and island 3
			// with buti 5 reads level_15. Island 0 and any other value use buti unshifted.
			if (islandInt == 1) {
				levelStatus = Preferences
						.getBoolean("level_" + (buti + 3), false);
			} else if (islandInt == 2) {
				levelStatus = Preferences
						.getBoolean("level_" + (buti + 6), false);
			} else if (islandInt == 3) {
				levelStatus = Preferences.getBoolean("level_" + (buti + 10),
						false);
			} else {
				levelStatus = Preferences.getBoolean("level_" + buti, false);
			}
		}

		return levelStatus;
	}

	// 基本信息设定存储
	public void spSetOnlineConfig(Context ctx, String key, String value) {
		// Keys are chosen by the caller; spGetOnline reads them back and returns an empty string
		// for an absent key.
		SharedPreferences Preferences = ctx.getSharedPreferences(SP_ONLINE_CONFIG, 0);
		Editor editor = Preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	// 基本信息读取
	public static String spGetOnline(Context ctx, String key) {
		SharedPreferences Preferences = ctx.getSharedPreferences(SP_ONLINE_CONFIG, 0);
		return Preferences.getString(key, "");
	}

	// 基本信息删除
	public void spClearOnlineConfig(Context ctx) {
		SharedPreferences mySharedPreferences = ctx.getSharedPreferences(SP_ONLINE_CONFIG, 0);
		mySharedPreferences.edit().clear().commit();
	}

	// 基本地址设定存储
	public void spSetBasicUrl(Context ctx, String key, String value) {
		SharedPreferences Preferences = ctx.getSharedPreferences(SP_BASIC_URLS, 0);
		Editor editor = Preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	// 基本地址读取
	public String spGetBasicUrl(Context ctx, String key) {
		SharedPreferences Preferences = ctx.getSharedPreferences(SP_BASIC_URLS, 0);
		return Preferences.getString(key, "");
	}

	/**
	 * 是否购买
	 */
	public  boolean spGetBuyStatus(Context ctx, String value) {
		boolean is_buy = false;
		// Ids of four characters or fewer are rejected before any lookup.
		if (value != null && !value.equals("") && value.length() > 3) {
			// getTypeValue never returns 0, so only types 1 to 4 pass the range check and the
			// overall list is not consulted. For example, "2103456" has type 2 and is searched for
			// in the buySingleCountry list.
			int type_value = getTypeValue(value);
			// 获取type类型:-1异常，1游戏，2国家,3阅读,4卡片
			if (type_value >= 0 && type_value < 5) {
				String buyAllStr = spItemValues(ctx, type_value, "");
				if (buyAllStr != null && !buyAllStr.equals("")) {
					is_buy = judgeStatus(buyAllStr, value);
				}
			}
		}
		return is_buy;
	}

	/**
	 * actionType: 0整体，1游戏，2国家，3阅读，4卡片
	 */
	public  void spSetBuyStatus(Context ctx, int actionType, String buy) {
		SharedPreferences spf = ctx
				.getSharedPreferences(SP_BUY_STATUS, 0);
		Editor edi = spf.edit();
		// An actionType outside 0 to 4 stores nothing. The stored string is replaced whole, so
		// appending needs spItemValues first, as unlockCardIds does.
		if (actionType == 0) {
			edi.putString("buyOverall", buy);
		} else if (actionType == 1) {
			edi.putString("buySingleQuiz", buy);
		} else if (actionType == 2) {
			edi.putString("buySingleCountry", buy);
		} else if (actionType == 3) {
			edi.putString("buySingleBook", buy);
		} else if (actionType == 4) {
			edi.putString("buyCards", buy);
		}
		edi.commit();
	}

	/**
	 * 清空整体购买记录
	 */
	public void spSetBuyAllStatus(Context ctx) {
		// Only the buyOverall entry becomes an empty string; the per-type lists are kept.
		ctx.getSharedPreferences(SP_BUY_STATUS, 0).edit().putString("buyOverall", "").commit();
	}

	/**
	 * 获取购买记录string；values不为空时返回追加values后的记录
	 * 
	 * @return
	 */
	public  String spItemValues(Context ctx, int type, String values) {
		SharedPreferences sp_buystatus = ctx
				.getSharedPreferences(SP_BUY_STATUS, 0);

		String name = "";
		if (type == 0) {
			name = sp_buystatus.getString("buyOverall", "");
		} else if (type == 1) {
			name = sp_buystatus.getString("buySingleQuiz", "");
		} else if (type == 2) {
			name = sp_buystatus.getString("buySingleCountry", "");
		} else if (type == 3) {
			name = sp_buystatus.getString("buySingleBook", "");
		} else if (type == 4) {
			name = sp_buystatus.getString("buyCards", "");
		}

		// With "a,b" stored and values "c", the result is "a,b,c"; with nothing stored it is just
		// "c"; with null or empty values it is the stored list unchanged. Duplicates are not
		// filtered, and nothing is written back.
		if (values != null && !values.equals("")) {
			if (name != null && !name.equals("")) {
				values = name + "," + values;
			}
		} else {
			values = name;
		}
		return values;
	}

	/**
	 * 国家购买状态
	 * 
	 * @return [0]整体是否购买，其余为各项的显示状态
	 */
	public Object[] countryStatus(Context ctx, String[] CtxA) {
		// CtxA[0] supplies both the overall check and the record type, and CtxA entries from index
		// 1 map one-to-one onto objStatus positions. Element 0 holds a Boolean; the other four
		// slots hold the Integer 0 unless replaced by View.GONE.
		String cid = CtxA[0];
		Object[] objStatus = { buyOverall(ctx, cid), 0, 0, 0, 0 };
		String buyAllStr = currentBuyIdsString(ctx, cid);
		if (Tools.isMiGutv(ctx)) {
			// 登录状态
			for (int i = 1; i < CtxA.length; i++) {
				// In the Tools.isMiGutv branch the purchase list is not consulted, and every item
				// is hidden while HomeSdkManager.isLogin is true.
				if (HomeSdkManager.isLogin) {
					objStatus[i] = View.GONE;
				}
			}
		} else {
			for (int i = 1; i < CtxA.length; i++) {
				// Otherwise an item is hidden when its own id appears in the list for CtxA[0]'s
				// type.
				if (judgeStatus(buyAllStr, CtxA[i])) {
					objStatus[i] = View.GONE;
				}
			}
		}

		return objStatus;
	}

	/**
	 * 是否购买
	 * 
	 * @return [0]整体是否购买，其余为各项的显示状态
	 */
	public  Object[] booksBuyStatus(Context ctx, String[] CtxA) {
		String cid = CtxA[0];
		// Seventeen item slots follow the overall flag.
		Object[] objStatus = { buyOverall(ctx, cid), 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0, 0 };
		String buyAllStr = currentBuyIdsString(ctx, cid);
		if (Tools.isMiGutv(ctx)) {
			// 是否购买和登录状态
			for (int i = 1; i < CtxA.length; i++) {
				// Unlike countryStatus, this branch hides items while HomeSdkManager.isLogin is
				// false.
				if (!HomeSdkManager.isLogin) {
					objStatus[i] = View.GONE;
				}
			}
		} else {
			for (int i = 1; i < CtxA.length; i++) {
				if (judgeStatus(buyAllStr, CtxA[i])) {
					objStatus[i] = View.GONE;
				}
			}
		}

		return objStatus;
	}

	
	/**
	 * 整体购买状态
	 */
	public  boolean buyOverall(Context ctx, String ids) {
		boolean is_buyOverrall = false;
		
		if (ids != null && !ids.equals("") && ids.length() > 3) {
			// 加载是否购买过
			String allValues = spItemValues(ctx, 0, "");
			// Ids starting with "1" map to category "4"; other ids map to their first three
			// characters plus "0000", so "2103456" becomes "2100000".
			String id_category = ids.substring(0, 1).equals("1") ? "4"
					: ids.substring(0, 3) + "0000";
			if (allValues != null && !allValues.equals("")) {
				is_buyOverrall = judgeStatus(allValues, id_category);
				if (!is_buyOverrall) {
					String preFix = ids.substring(0, 2);
					// Ids with prefix 21 or 31 fall back to the entry "5" in the overall list when
					// their category entry is missing.
					if (preFix.equals("21") || preFix.equals("31")) {
						is_buyOverrall = judgeStatus(allValues, "5");
					}
				}
			}
		}
		return is_buyOverrall;
	}

	/**
	 * 通过id号，获取该类型所有的购买状态信息
	 * 
	 * @param value
	 * @return
	 */
	public String currentBuyIdsString(Context ctx, String value) {
		// 获取type类型
		String buyAllStr = "";
		// 类型区分
		int type = getTypeValue(value);
		// Unknown types return an empty string.
		if (type >= 0 && type < 5) {
			buyAllStr = spItemValues(ctx, type, "");
		}
		return buyAllStr;

	}

	/**
	 * 获取type类型:-1异常，1游戏，2国家,3阅读,4卡片
	 * 
	 * @param value
	 * @return
	 */
	public int getTypeValue(String value) {
		int type = -1;
		// Only the first character decides, so "3012" gives 3; ids of four characters or fewer, or
		// starting with any other character, give -1.
		if (value != null && !value.equals("") && value.length() > 3) {
			String id_category = value.substring(0, 1);
			if (id_category.equals("1")) {
				type = 1;
			} else if (id_category.equals("2")) {
				type = 2;
			} else if (id_category.equals("3")) {
				type = 3;
			} else if (id_category.equals("4")) {
				type = 4;
			}
		}
		return type;
	}

	/**
	 * 判断是否已经存在
	 * 
	 * @param allValues
	 * @param key
	 * @return
	 */
	public  boolean judgeStatus(String allValues, String key) {
		// split drops trailing empty strings, so "a,b," yields [a, b], while an empty string
		// yields one empty element.
		String[] split = allValues.split(",");
		return CommonUtil.contains(split, key);
	}

	/**
	 * 解锁卡片
	 */
	public void unlockCardIds(Context ctx, String cardIDs) {
		// Reads the current card list with cardIDs appended, then stores that string back whole.
		spSetBuyStatus(ctx, 4,
				spItemValues(ctx, 4, cardIDs));
	}

	/**
	 * 清除购买记录
	 */
	public  void clearBuyStatus(Context ctx) {
		SharedPreferences sp_buystatus = ctx
				.getSharedPreferences(SP_BUY_STATUS, 0);
		sp_buystatus.edit().clear().commit();
	}

	/**
	 * 清除用户信息
	 */
	public void clearUserInfo(Context ctx) {
		ctx.getSharedPreferences(SP_USER_INFO, 0).edit().clear().commit();
	}

	public int getBuyAdvancedArticlesStatus(Context ctx) {
		int type = 0;

		// Reads the overall purchase list through CommonUtil's spItemValues, not through this
		// class's own method.
		String buyAllStr = new CommonUtil().spItemValues(ctx, 0, "");

		if (!TextUtil.isBlank(buyAllStr)) {
			String[] buyedAll = buyAllStr.split(",");

			if (buyedAll != null && buyedAll.length > 0) {

				List<String> buyedAllList = new ArrayList<String>();

				for (int i = 0; i < buyedAll.length; i++) {

					String str = buyedAll[i];

					buyedAllList.add(str);

				}

				// 1200000 takes precedence, so a list holding both ids gives 2. A list with only
				// 1100000 gives 1, and a list with neither, or a blank list, gives 0.
				if (buyedAllList.contains("1200000")) {
					type = 2;
				} else {
					if (buyedAllList.contains("1100000")) {
						type = 1;
					} else {
						type = 0;
					}
				}
			}
		}

		return type;
	}

}
