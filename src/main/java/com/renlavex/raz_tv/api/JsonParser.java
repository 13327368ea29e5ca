/*
 * Turns response text into model objects with Gson, and each parser returns null for null or empty
 * input and for JSON the JSONObject constructor rejects. Every parser except parseBaoFeng accepts
 * a payload only when error_code is "0" or error is empty. Because optString yields "" for a
 * missing field, a reply without error passes. parseUser reports the outcome in a two-slot array,
 * parseCurrentBaby picks one entry of babies, and parseBaoFeng also keeps the first urllist entry.
 */
package com.renlavex.raz_tv.api;

import android.content.Context;

import com.renlavex.raz_tv.base.Baby;
import com.renlavex.raz_tv.base.BaoFeng;
import com.renlavex.raz_tv.base.User;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	public Baby parseBaby(Context c, String json) {
		Baby baby = null;
		if (json != null && !json.equals("") && json.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				String error_code = jsonObject.optString("error_code");
				String erroe = jsonObject.optString("error");

				// Gson maps the whole top-level object, so Baby fields are read from the root of
				// the reply.
				if ("0".equals(error_code) || erroe == null || erroe.equals("")) {
					String librarylist = jsonObject.toString();
					Gson gson = new Gson();
					baby = gson.fromJson(librarylist, Baby.class);
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return baby;
	}

	/**
	 * Returns [null, User] on success, [error text, null] when the server reports an error, and
	 * null for empty input or unparsable JSON.
	 */
	public Object[] parseUser(String json) {
		Object[] objs = null;
		if (json != null && !json.equals("") && json.length() > 0) {
			objs = new Object[2];
			try {
				JSONObject jsonObject = new JSONObject(json);
				String error_code = jsonObject.optString("error_code");
				String erroe = jsonObject.optString("error");
				if ("0".equals(error_code) || erroe == null || erroe.equals("")) {
					String librarylist = jsonObject.toString();
					Gson gson = new Gson();
					User u = gson.fromJson(librarylist, User.class);
					objs[1] = u;
					objs[0] = null;
				} else {
					objs[0] = erroe;
					objs[1] = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				objs = null;
			}
		}
		return objs;
	}

	public Baby parseCurrentBaby(String json) {
		Baby baby = null;
		if (json != null && !json.equals("") && json.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				String error_code = jsonObject.optString("error_code");
				String erroe = jsonObject.optString("error");
				if ("0".equals(error_code) || erroe == null || erroe.equals("")) {

					JSONArray jsonArray = jsonObject.optJSONArray("babies");
					if (jsonArray != null && jsonArray.length() > 0) {
						// Takes the first entry with is_current "1" whose gender is not "2". Until
						// then it keeps the first non-current, non-"2" entry as a fallback, and it
						// stops at a current gender-"2" entry once a fallback exists. E.g.
						// [{0,1},{1,2}] gives index 0 and [{0,2},{1,1}] gives index 1; all genders
						// "2" gives null. A missing is_current or gender makes getString throw,
						// giving null.
						int targetPos = -1;
						for (int k = 0; k < jsonArray.length(); k++) {
							JSONObject babyJsonObject = jsonArray
									.getJSONObject(k);
							String currentStr = babyJsonObject
									.getString("is_current");
							String gender = babyJsonObject.getString("gender");
							if (currentStr != null && !currentStr.equals("")
									&& currentStr.equals("1")) {
								if (gender != null && !gender.equals("")
										&& gender.equals("2")) {
									if (targetPos >= 0)
										break;
								} else {
									targetPos = k;
									break;
								}

							} else {
								if (targetPos < 0) {
									if (gender != null && !gender.equals("2")) {
										targetPos = k;
									}
								}
							}
						}
						if (targetPos >= 0) {
							JSONObject jsonObject2 = jsonArray
									.optJSONObject(targetPos);
							String librarylist = jsonObject2.toString();
							Gson gson = new Gson();
							baby = gson.fromJson(librarylist, Baby.class);
						} else {
							return null;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return baby;
	}

	public BaoFeng parseBaoFeng(String json) {
		BaoFeng baoFeng = null;
		if (json != null && !json.equals("") && json.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				String librarylist = jsonObject.toString();
				Gson gson = new Gson();
				baoFeng = gson.fromJson(librarylist, BaoFeng.class);
				// Only the first urllist element is kept, via setUrllistValue; an empty or missing
				// list leaves that value as Gson set it.
				JSONArray jsonArray = jsonObject.optJSONArray("urllist");
				if (jsonArray != null && jsonArray.length() > 0) {
					String urlStr = jsonArray.getString(0);
					baoFeng.setUrllistValue(urlStr);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				baoFeng = null;
			}
		}
		return baoFeng;
	}
}
