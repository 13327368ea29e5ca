/*
 * Sets one 1-based slot of a 19-character flag string from CacheSp to "1", saves it, then syncs
 * remotely when the user is logged in.
 */
package com.renlavex.raz_tv.utils;

import android.content.Context;

import com.renlavex.raz_tv.base.User;
import com.renlavex.raz_tv.dialog.RemoteSyncLauncher;
import com.renlavex.raz_tv.dialog.TextUtil;

public class StringUtils {
	public static void basicLevelRecord(Context context, int id){
		String list = new CacheSp().spGetBasicVideo(context);
		// Out-of-range ids, a blank or wrong-length string, or an already-set slot return early
		// and save nothing.
		if(id <= 0 || id > 19 || TextUtil.isBlank(list) || list.length() != 19 || list.substring(id-1, id).equals("1"))
			return;
		// For id 3, front is characters 0-1 and end is 3-18, so only index 2 becomes "1".
		if(id > 1){
			String front = list.substring(0, id -1);
			String end = list.substring(id, 19);
			list = front + "1" + end;
		}else{
			String end = list.substring(id, 19);
			list = "1" + end;
		}
		new CacheSp().spSetBasicVideo(context, list);
		if(User.isLogin(context))
			RemoteSyncLauncher.syncBasicVideo(context);
	}
}
