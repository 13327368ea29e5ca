package com.letv.tvos.sdk.account.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.letv.tvos.sdk.account.constant.ShareProfencesKeys;
import com.letv.tvos.sdk.account.model.AccountInfo;

/** The SDK's stored app key and signed-in account (as JSON) */
public class ShareProfenceUtils implements ShareProfencesKeys {
	private final SharedPreferences mPrefs;

	private ShareProfenceUtils(Context context) {
		mPrefs = context.getSharedPreferences("letv_account_sdk", Context.MODE_PRIVATE);
	}

	public static ShareProfenceUtils getInstance(Context context) {
		return new ShareProfenceUtils(context);
	}

	public void setAppKey(String appKey) {
		mPrefs.edit().putString(APPKEY_KEY, appKey).commit();
	}

	public String getAppKey() {
		return mPrefs.getString(APPKEY_KEY, null);
	}

	public void setAccountInfo(AccountInfo info) {
		mPrefs.edit().putString(ACCOUNTINFO_KEY, info == null ? null : new Gson().toJson(info)).commit();
	}

	public AccountInfo getAccountInfo() {
		String json = mPrefs.getString(ACCOUNTINFO_KEY, null);
		return json == null ? null : new Gson().fromJson(json, AccountInfo.class);
	}

	public String getAccountToken() {
		AccountInfo info = getAccountInfo();
		return info == null ? null : info.access_token;
	}
}
