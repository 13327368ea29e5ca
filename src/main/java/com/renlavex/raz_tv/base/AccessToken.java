package com.renlavex.raz_tv.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.renlavex.raz_tv.api.HttpHelper;
import com.renlavex.raz_tv.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OAuth token of the app server: stored in prefs "access_token", fetched from oauth2/token.
 * A visitor token lets a guest call the server; only a user's token counts as logged in.
 */
public class AccessToken {

	private static final String SP_TOKEN = "access_token";

	public String getAccessToken(Context context) {
		return context.getSharedPreferences(SP_TOKEN, 0).getString("access_token", "");
	}

	/**
	 * 是否已保存用户令牌 (a visitor token does not count)
	 */
	public boolean spGetAccessToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_TOKEN, 0);
		return !sp.getString("access_token", "").equals("") && !sp.getBoolean("visitor", false);
	}

	/**
	 * Stores a user's token; null forgets the token and its refresh token.
	 */
	public void spSetAccessToken(Context context, String token) {
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_TOKEN, 0).edit();
		if (token == null) {
			editor.clear();
		} else {
			editor.putString("access_token", token).putBoolean("visitor", false);
		}
		editor.commit();
	}

	String getRefreshToken(Context context) {
		return context.getSharedPreferences(SP_TOKEN, 0).getString("refresh_token", "");
	}

	/**
	 * 获取游客令牌
	 */
	public void visitorToken(Context context) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("grant_type", "client_credentials"));
		requestToken(context, params, true);
	}

	/**
	 * 手机号+验证码登录. Returns null when a token was stored, "404" for an unknown phone, else
	 * the server's error text.
	 */
	public String getPhoneAccessTokenData(Context context, String phone, String code) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("grant_type", "authcode"));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("code", code));
		return requestToken(context, params, false);
	}

	/**
	 * 第三方平台登录 (platform "letv" or "bftv", with the platform's user id); results as for
	 * getPhoneAccessTokenData.
	 */
	public String getThirdAccessTokenData(Context context, String openid, String platform) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("grant_type", "third"));
		params.add(new BasicNameValuePair("openid", openid));
		params.add(new BasicNameValuePair("platform", platform));
		return requestToken(context, params, false);
	}

	/**
	 * 第三方平台注册; returns the server's reply as it is.
	 */
	public String registerLetv(Context context, String platform, String openid, boolean autoCreate) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", platform));
		params.add(new BasicNameValuePair("openid", openid));
		params.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
		return new HttpHelper().postFormIgnoreStatus(Constant.serverName(context) + "oauth2/register", params);
	}

	/**
	 * Posts to oauth2/token and stores the token of a good reply (null returned). An unknown user
	 * gives "404", another error its error text, no reply "".
	 */
	String requestToken(Context context, List<NameValuePair> params, boolean visitor) {
		JSONObject json = postToken(context, params);
		if (json == null) {
			return "";
		}
		if (storeToken(context, json, visitor)) {
			return null;
		}
		String errorCode = json.optString("error_code");
		return errorCode.equals("404") ? errorCode : json.optString("error");
	}

	JSONObject postToken(Context context, List<NameValuePair> params) {
		params.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
		String reply = new HttpHelper().postFormIgnoreStatus(Constant.serverName(context) + "oauth2/token", params);
		try {
			return reply == null ? null : new JSONObject(reply);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	boolean storeToken(Context context, JSONObject json, boolean visitor) {
		String token = json.optString("access_token");
		if (token.equals("")) {
			return false;
		}
		context.getSharedPreferences(SP_TOKEN, 0).edit().putString("access_token", token)
				.putString("refresh_token", json.optString("refresh_token")).putBoolean("visitor", visitor).commit();
		return true;
	}
}
