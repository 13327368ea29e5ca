package com.renlavex.raz_tv.base;

import android.content.Context;

import com.renlavex.raz_tv.api.ApiRequester;
import com.renlavex.raz_tv.utils.CacheSp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyInfo {

	/**
	 * Fetches raz/purchases and replaces the purchase cache: whole packs (ids of three characters
	 * or fewer, or ending in "0000", like "3100000") go to the overall list, the rest by their
	 * type (CacheSp.getTypeValue). A failed fetch leaves the cache as it was.
	 */
	public void getBuyInfo(Context context) {
		String json = new ApiRequester().getJson(context, "raz/purchases", "");
		if (json == null || json.contains("error_code")) {
			return;
		}
		CacheSp cacheSp = new CacheSp();
		String[] lists = { "", "", "", "", "" };
		try {
			JSONArray purchases = new JSONObject(json).getJSONArray("purchases");
			for (int i = 0; i < purchases.length(); i++) {
				String id = purchases.getJSONObject(i).optString("id");
				int type = id.length() <= 3 || id.endsWith("0000") ? 0 : cacheSp.getTypeValue(id);
				if (type >= 0) {
					lists[type] += (lists[type].equals("") ? "" : ",") + id;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		for (int type = 0; type < lists.length; type++) {
			cacheSp.spSetBuyStatus(context, type, lists[type]);
		}
	}
}
