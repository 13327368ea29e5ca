/*
 * Static calls for the game server's raz endpoints. Each call builds a Baby from the context to
 * get the current baby id. It then adds the id to the query of a GET through getJson or sends it
 * as a form field through post, returning the raw reply text or null. Read calls cover payment
 * products, version, profile, books and videos; write calls cover coins, levels, game state and
 * book state.
 */
package com.renlavex.raz_tv.api;

import android.content.Context;

import com.renlavex.raz_tv.base.Baby;
import com.renlavex.raz_tv.utils.BaseCommon;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RazApi {

	public static String getPaymentProducts(Context context) {
		Baby baby = new Baby(context);
		String id = baby.getId();
		// Query values are joined unencoded, e.g. id 12 gives baby_id=12&type=raz.
		String params = "baby_id=" + id + "&type=raz";
		ApiRequester apiRequester = new ApiRequester();
		return apiRequester.getJson(context, "payment/products", params);
	}

	public static String modifyCoin(Context context, int coin) {
		Baby baby = new Baby(context);
		String id = baby.getId();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("baby_id", id));
		params.add(new BasicNameValuePair("coin", coin + ""));
		// The sign is computed from the same id and coin sent in the fields above, so a change to
		// either field's value must also change createCoinSign.
		params.add(new BasicNameValuePair("sign", createCoinSign(context,id,coin)));

		ApiRequester requester = new ApiRequester();
		return requester.post(context, "raz/modify_coin", params);
	}

	public static String getVersion(Context context, String project) {
		ApiRequester requester = new ApiRequester();
		return requester.getJson(context, "raz/general/version", "project=" + project);
	}
	
	private static String createCoinSign(Context context,String id,int coin){
		String result = "";
		// Field order is fixed: id 12 and coin 50 hash text starting baby_id=12&coin=50&client_id=
		// followed by the fixed client value.
		String targetStr = "baby_id=" + id + "&coin=" + coin + "&client_id=YOUR_CLIENT_ID";
		result = new BaseCommon().MD5HexDigest(targetStr);
		return result;
	}
	public static String saveLevel(Context context,String level,boolean is_island){
		
		Baby baby = new Baby(context);
		String id = baby.getId();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("baby_id", id));
		// Only one level field is sent to the same endpoint: island_level when is_island is true,
		// otherwise level.
		if(is_island)
		   params.add(new BasicNameValuePair("island_level", level));
		else
		   params.add(new BasicNameValuePair("level", level));

		ApiRequester requester = new ApiRequester();
		return requester.post(context, "raz/save_level", params);
	}
	
	public static String getProfile(Context context){
		Baby baby = new Baby(context);
		String id = baby.getId();
		ApiRequester requester = new ApiRequester();
		return requester.getJson(context, "raz/profile", "baby_id=" + id);
	}
	
	public static String saveGameStates(Context context,String json){
		Baby baby = new Baby(context);
		String id = baby.getId();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("baby_id", id));
		// The json string goes out as one form field; it is form-encoded, not parsed here.
		params.add(new BasicNameValuePair("game_states", json));

		ApiRequester requester = new ApiRequester();
		return requester.post(context, "raz/game_save", params);
	}
	
	public static String loadBook(Context context) {
		Baby baby = new Baby(context);
		String id = baby.getId();
		ApiRequester requester = new ApiRequester();
		return requester.getJson(context, "raz/book_load", "baby_id=" + id);

	}
	
	public static String saveBook(Context context,String json){
		Baby baby = new Baby(context);
		String id = baby.getId();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("baby_id", id));
		params.add(new BasicNameValuePair("book_states", json));

		ApiRequester requester = new ApiRequester();
		return requester.post(context, "raz/book_save", params);
	}
	
	public static String getVideos(Context context){
		Baby baby = new Baby(context);
		String id = baby.getId();
		ApiRequester requester = new ApiRequester();
		return requester.getJson(context, "raz/videos", "baby_id=" + id);
	}
	
	/**
	 * Posts to the same save_level endpoint as saveLevel, but with the whole JSON under level_v2.
	 */
	public static String saveLevelV2(Context context,String json){
		Baby baby = new Baby(context);
		String id = baby.getId();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("baby_id", id));
		params.add(new BasicNameValuePair("level_v2", json));
		
		ApiRequester requester = new ApiRequester();
		return requester.post(context, "raz/save_level", params);
	}
}
