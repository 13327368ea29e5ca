/*
 * Moves learning data between server JSON and local storage. Book levels use the ids 10, 20, … 800
 * and go through CommonSharePreferences; buildBookLevelsJson exports them and syncBookLevels
 * merges server values in. Each instance method parses one response and skips parsing when the
 * input is null or contains "errCode".
 */
package com.renlavex.raz_tv.parser;

import android.content.Context;

import com.renlavex.raz_tv.config.AfricaBook;
import com.renlavex.raz_tv.config.BabyInfo;
import com.renlavex.raz_tv.config.BookEntry;
import com.renlavex.raz_tv.config.EpisodeBook;
import com.renlavex.raz_tv.config.LevelBBook;
import com.renlavex.raz_tv.dialog.TextUtil;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonSharePreferences;
import com.renlavex.raz_tv.utils.VersionUpdate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressParser {

	/**
	 * Only levels above 0 are exported, keyed by the book id as a string. With no progress the
	 * result is "{}", and book 30 at level 2 alone gives {"30":2}.
	 */
	public static String buildBookLevelsJson(Context context){
		JSONObject jsonObject = new JSONObject();
		try {
			for (int i = 0; i < 80; i++) {
				int bookId = 10 + i * 10;
				int level = CommonSharePreferences.getOneBookLevel(context, bookId);
    			if(level > 0){
    				jsonObject.put(bookId + "", level);
    			}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
	// The island level is the index of the first '0', or the full length when there is none.
	private static void saveIslandLevel(Context context, String lvArr, String islandKey, int islandNum) {
		// Examples: "1100" gives 2 and "1111" gives 4. Null, empty input or a leading '0' leaves
		// 0, which is never written, so the cached island level is kept.
		int islandlv = 0;
    	if(lvArr != null && !lvArr.equals("")){
			char[] levels = lvArr.toCharArray();
			for (int i = 0; i < levels.length; i++) {
				if ((levels[i] + "").equals("0")) {
					islandlv = i;
					break;
				}
				if(i == levels.length - 1){
					islandlv = levels.length;
				}
			}
    	}
		if(islandlv != 0){
			new CacheSp().spIslandLevel(context, islandNum, islandlv);
		}
	}
	
	/**
	 * A missing "game_state" stores the empty string from optString, while JSON that does not
	 * parse stores nothing.
	 */
	public static void saveCountryLevel(Context context,String json){
		try {
			JSONObject jsonObj = new JSONObject(json);
			String country_level = jsonObj.optString("game_state");
			(new CacheSp()).spSetCountryLevel(context, country_level);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Without "book_state", nothing is written and the result is true only if no local book is
	 * above level 0. Otherwise, each server level above 0 that differs from the local one is
	 * replaced by the bitwise OR of both (server 2 and local 1 store 3), and the result becomes
	 * false. Server zeros leave local values alone, and unparseable JSON returns true.
	 */
	public static boolean syncBookLevels(Context context, String json){
		boolean firstSync=true;
		try {
		JSONObject jsonObj = new JSONObject(json);
		JSONObject book_state = jsonObj.optJSONObject("book_state");
		if(book_state == null){
			for (int i = 0; i < 80; i++) {
				int bookId = 10 + i * 10;
				int bookLevelSp = CommonSharePreferences.getOneBookLevel(context, bookId);
				if(bookLevelSp > 0){
					firstSync=false;
				}
			}
			return firstSync;
		}
		for (int i = 0; i < 80; i++) {
			int bookId = 10 + i * 10;
			int bookLevelSerivice = book_state.optInt(bookId + "", 0);
			if(bookLevelSerivice > 0){
				int bookLevelSp = CommonSharePreferences.getOneBookLevel(context, bookId);
				if(bookLevelSerivice == bookLevelSp){
					
				}else{
					int lv = (bookLevelSerivice | bookLevelSp);
					CommonSharePreferences.setOneBookLevel(context, bookId, lv);
					firstSync=false;
				}
			}
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return firstSync;
	}
	
	/**
	 * Null, "null", text containing "error_code" or "errCode", or unparseable JSON all give null.
	 * Missing keys give version 0 and empty strings.
	 */
	public VersionUpdate parseVersionUpdate(String json) {
		VersionUpdate v = new VersionUpdate();
		try {
			if (json == null || json.contains("error_code") || json.contains("errCode") || json.equals("null")) {
				v = null;
			} else {
				JSONObject jsonObj = new JSONObject(json);
				v.version = jsonObj.optInt("Update_VersionCode");
				v.version_name = jsonObj.optString("Update_VersionName");
				v.apk_url = jsonObj.optString("Update_Download");
				v.update_detail = jsonObj.optString("Update_Description");
			}
		} catch (JSONException e) {
			v = null;
			e.printStackTrace();
		}
		
		return v;
	}

	/**
	 * On success there are exactly 20 entries, taken from the table chosen by level (1
	 * EpisodeBook, 2 AfricaBook, 3 LevelBBook) and indexed from 1. Each entry takes url and
	 * youkuId from the first server item with the same name; otherwise url stays empty. A missing
	 * server key throws before any entry is added, so an empty list is returned.
	 */
	public ArrayList<BookEntry> parseBookList(Context context, String json,
			int level) {
		ArrayList<BookEntry> list = new ArrayList<BookEntry>();
		try {
			if (json == null || json.contains("errCode")) {
				list = null;
			} else {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				int len = jsonArray.length();
				String[][] jsonbooks = new String[len][4];
				for (int i = 0; i < len; i++) {
					JSONObject json1 = jsonArray.getJSONObject(i);
					jsonbooks[i][0] = json1.getString("name");
					jsonbooks[i][1] = json1.getString("url");
					jsonbooks[i][2] = json1.getString("id");
					jsonbooks[i][3] = json1.getString("youku_id");
				}
				for (int k = 0; k < 20; k ++) {
					BookEntry b = new BookEntry();
					if(level == 1){
						b.code = EpisodeBook.books[k][0];
						b.name = EpisodeBook.books[k][1];
					} else if(level == 2){
						b.code = AfricaBook.books[k][0];
						b.name = AfricaBook.books[k][1];
					} else if(level == 3){
						b.code = LevelBBook.books[k][0];
						b.name = LevelBBook.books[k][1];
					}
					b.index = k + 1;
					b.url = "";
					for (int i = 0; i < len; i++) {
						if(jsonbooks[i][0].equals(b.name)){
							b.url = jsonbooks[i][1];
							b.youkuId = jsonbooks[i][3];
							break;
						}
					}
					list.add(b);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * All six products are looked up before any write, so one missing key skips every write. The
	 * pairs 3100000/3100004, 3200000/3200004 and 3300000/3300004 feed levels 1, 2 and 3.
	 */
	public void saveEbookPrices(Context context,String json){
		try {
			if (json != null && !json.contains("errCode") && !json.equals("null")) {
				JSONObject jsonObject = new JSONObject(json);
				jsonObject = jsonObject.getJSONObject("products");
				JSONObject jsonObject1 = jsonObject.getJSONObject("3100000");
				JSONObject jsonObject2 = jsonObject.getJSONObject("3100004");
				JSONObject jsonObject3 = jsonObject.getJSONObject("3200000");  	
				JSONObject jsonObject4 = jsonObject.getJSONObject("3200004");
				JSONObject jsonObject5 = jsonObject.getJSONObject("3300000");  	
				JSONObject jsonObject6 = jsonObject.getJSONObject("3300004");
				
				CommonSharePreferences.setEbookPrice(context, 1, jsonObject1.optString("original_price"), jsonObject1.optString("price"), jsonObject2.optString("original_price"), jsonObject2.optString("price"));
				CommonSharePreferences.setEbookPrice(context, 2, jsonObject3.optString("original_price"), jsonObject3.optString("price"), jsonObject4.optString("original_price"), jsonObject4.optString("price"));
				CommonSharePreferences.setEbookPrice(context, 3, jsonObject5.optString("original_price"), jsonObject5.optString("price"), jsonObject6.optString("original_price"), jsonObject6.optString("price"));

			}
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * "errCode" is tested first and gives null. Otherwise, text containing "error_code" yields
	 * that field's value, and anything else, including JSON that fails to parse, gives "".
	 */
	public String getErrorCode(Context context, String json) {
		String error_code = "";
		try {
			if (json == null || json.contains("errCode")) {
				error_code = null;
			} else if (json.contains("error_code")) {
				JSONObject jsonObject = new JSONObject(json);
				error_code = jsonObject.optString("error_code");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return error_code;
	}

		/**
		 * Unparseable JSON returns a BabyInfo with no fields read, not null.
		 */
		public BabyInfo parseBabyInfo(Context context, String json) {
			BabyInfo baby = new BabyInfo();
			try {
				if (json == null || json.contains("errCode")) {
					baby = null;
				} else {
					JSONObject jsonObject = new JSONObject(json);
					baby.babyId = jsonObject.optString("baby_id");
					baby.coin = jsonObject.optInt("coin");
					baby.level = jsonObject.optInt("level");
					baby.islandLevel = jsonObject.optInt("island_level");
					baby.updatedAt = jsonObject.optString("updated_at");
					String levelV2 = jsonObject.optString("level_v2");
					baby.levelV2 = levelV2;
					
					// levelV2 is cached whenever it passes the isBlank check. Only a 19-character
					// value is also cut into island strings of 4, 4, 5 and 6 characters (offsets
					// 0, 4, 8 and 13), saved as islands 0 to 3.
					if (!TextUtil.isBlank(levelV2)) {
						new CacheSp().spSetBasicVideo(context, levelV2);
						System.out.println("------levelV2 :"+levelV2);
						if(levelV2.length() == 19){
							String island1 = levelV2.substring(0, 4);
							String island2 = levelV2.substring(4, 8);
							String island3 = levelV2.substring(8, 13);
							String island4 = levelV2.substring(13, 19);
							saveIslandLevel(context, island1, "island1_level", 0);
							saveIslandLevel(context, island2, "island2_level", 1);
							saveIslandLevel(context, island3, "island3_level", 2);
							saveIslandLevel(context, island4, "island4_level", 3);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return baby;
	}

}
