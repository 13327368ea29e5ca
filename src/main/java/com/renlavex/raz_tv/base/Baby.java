package com.renlavex.raz_tv.base;

import android.content.Context;

import com.renlavex.raz_tv.api.ApiRequester;
import com.renlavex.raz_tv.api.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The current child of the user (prefs "user_info"); also the shape gson reads from user/babies.
 */
public class Baby {

	private static final String SP_USER_INFO = "user_info";

	private String id;
	private String nickname;
	private String gender;
	private String birthday;

	public Baby(Context context) {
		id = context.getSharedPreferences(SP_USER_INFO, 0).getString("baby_id", "");
		nickname = context.getSharedPreferences(SP_USER_INFO, 0).getString("baby_nickname", "");
		gender = context.getSharedPreferences(SP_USER_INFO, 0).getString("baby_gender", "");
		birthday = context.getSharedPreferences(SP_USER_INFO, 0).getString("baby_birthday", "");
	}

	public String getId() {
		return id;
	}

	public String getGender() {
		return gender;
	}

	public String getBirthday() {
		return birthday;
	}

	/**
	 * Fetches user/babies and keeps the current child; null when the user has none.
	 */
	public Baby getBabyList(Context context) {
		Baby baby = new JsonParser().parseCurrentBaby(new ApiRequester().getJson(context, "user/babies", ""));
		if (baby != null) {
			baby.save(context);
		}
		return baby;
	}

	/**
	 * 创建宝贝 (sex "0" boy, "1" girl; birthday yyyy-MM-dd) and keeps it as the current child.
	 */
	public boolean createBaby(Context context, String nickname, String sex, String birthday) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("nickname", nickname));
		params.add(new BasicNameValuePair("gender", sex));
		params.add(new BasicNameValuePair("birthday", birthday));
		Baby baby = new JsonParser().parseBaby(context, new ApiRequester().post(context, "user/babies", params));
		if (baby == null || baby.id == null) {
			return false;
		}
		baby.save(context);
		return true;
	}

	private void save(Context context) {
		context.getSharedPreferences(SP_USER_INFO, 0).edit().putString("baby_id", id)
				.putString("baby_nickname", nickname).putString("baby_gender", gender)
				.putString("baby_birthday", birthday).commit();
	}
}
