package com.renlavex.raz_tv.base;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavex.raz_tv.api.HttpHelper;
import com.renlavex.raz_tv.utils.Constant;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A track of the earphone-music playlists (raz/ear_music), as gson reads it.
 */
public class WearEarMusic {

	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Fetches the playlists ({"lists":[[{"name","url"},...],...]}); null when there is no reply.
	 * Blocks: call it off the main thread.
	 */
	public static List<List<WearEarMusic>> earMusicData() {
		String json = HttpHelper.fetchJson(Constant.serverName(null) + "raz/ear_music");
		if (json == null) {
			return null;
		}
		try {
			String lists = new JSONObject(json).getJSONArray("lists").toString();
			return new Gson().fromJson(lists, new TypeToken<List<List<WearEarMusic>>>() {}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
