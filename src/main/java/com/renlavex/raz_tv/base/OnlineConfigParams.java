package com.renlavex.raz_tv.base;

import android.content.Context;

import com.renlavex.raz_tv.api.ApiRequester;
import com.renlavex.raz_tv.utils.CacheSp;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineConfigParams {

	/**
	 * 在线参数: fetches raz/general/online_config and stores each value (e.g. "MiGuFreeEnable_13")
	 * in prefs "online_config".
	 */
	public void getOnlineConfig(Context context) {
		String json = new ApiRequester().getJson(context, "raz/general/online_config", "");
		if (json == null || json.contains("error_code")) {
			return;
		}
		try {
			JSONObject configs = new JSONObject(json).getJSONObject("configs");
			CacheSp cacheSp = new CacheSp();
			for (Iterator<String> keys = configs.keys(); keys.hasNext();) {
				String key = keys.next();
				cacheSp.spSetOnlineConfig(context, key, configs.optString(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
