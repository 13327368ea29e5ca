package com.renlavex.raz_tv.config;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 暴风用户中心: the box's signed-in account (query/baseInfo), or null when there is none.
 */
public class UserInfoProvider {

	public static UserInfo getUserInfo(Context context) {
		Cursor cursor = context.getContentResolver().query(
				Uri.parse("content://com.bftv.fui.usercenter.content.provider.UserCenterContentProvider/query/baseInfo"),
				null, null, null, null);
		if (cursor == null) {
			return null;
		}
		UserInfo userInfo = null;
		if (cursor.moveToFirst()) {
			userInfo = new UserInfo();
			userInfo.uid = cursor.getString(cursor.getColumnIndex("uid"));
		}
		cursor.close();
		return userInfo;
	}
}
