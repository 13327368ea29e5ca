package com.renlavex.raz_tv.base;

import android.content.Context;

import com.renlavex.raz_tv.api.ApiRequester;
import com.renlavex.raz_tv.utils.CacheSp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IslandMusic {

	/**
	 * Fetches the streamed videos of the basic levels (raz/basic_videos) and keeps each url under
	 * its id ("basic_6"), where IslandActivity looks for it on Bftv boxes.
	 */
	public static void islandData(Context context) {
		String json = new ApiRequester().getJson(context, "raz/basic_videos", "");
		if (json == null || json.contains("error_code")) {
			return;
		}
		try {
			JSONArray list = new JSONObject(json).getJSONArray("list");
			CacheSp cacheSp = new CacheSp();
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				cacheSp.spSetBasicUrl(context, item.optString("id"), item.optString("url"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
