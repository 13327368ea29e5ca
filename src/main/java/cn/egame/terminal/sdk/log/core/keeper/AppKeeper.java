package cn.egame.terminal.sdk.log.core.keeper;

import android.content.Context;
import android.content.SharedPreferences;

public class AppKeeper {

	private static final String KEY_APP_KEY = "app_key";
	private static final String KEY_CHANNEL_ID = "channel_id";
	private static final String KEY_FROM = "from";
	private static final String KEY_LOG_URL = "log_url";
	private static final String KEY_RECORD_POLICY = "record_policy";
	private static final String KEY_SESSION_ID = "session_id";
	private static final String KEY_SESSION_TIME = "session_time";
	private static final String KEY_UPDATE_CONFIG_TIME = "update_cfg_time";
	private static final String KEY_UPLOAD_ERRORLOG_TIME = "upload_errorlog_time";
	private static final String KEEPER_NAME = "cn_egame_sdk_log";


    public static String getAppKey(Context context) {
        return getSP(context).getString(KEY_APP_KEY, "");
    }

	public static String getChannelId(Context context){
		return getSP(context).getString(KEY_CHANNEL_ID, "");
	}

	public static String getFrom(Context context){
		return getSP(context).getString(KEY_FROM, "game");
	}

    public static String getLogUrl(Context context) {
        return getSP(context).getString(KEY_LOG_URL, "");
    }

    public static int getRecordPolicy(Context context) {
        return getSP(context).getInt(KEY_RECORD_POLICY, 1);
    }

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(KEEPER_NAME, Context.MODE_PRIVATE);
    }

	public static String getSessionId(Context context) {
		return getSP(context).getString(KEY_SESSION_ID, "");
	}

	public static long getSessionTime(Context context) {
		return getSP(context).getLong(KEY_SESSION_TIME, 0L);
	}

	public static long getUpdateCfgTime(Context context) {
		return getSP(context).getLong(KEY_UPDATE_CONFIG_TIME, 0L);
	}

	public static long getUploadErrorLogTime(Context context) {
		return getSP(context).getLong(KEY_UPLOAD_ERRORLOG_TIME, 0L);
	}

    public static void setAppKey(Context context, String appKey) {
        SharedPreferences.Editor editor = getSP(context).edit();
        editor.putString(KEY_APP_KEY, appKey);
        editor.commit();
    }

	public static void setChannelId(Context context, String channelId){
		SharedPreferences.Editor editor = getSP(context).edit();
		editor.putString(KEY_CHANNEL_ID, channelId);
		editor.commit();
	}

	public static void setFrom(Context context, String from){
		SharedPreferences.Editor editor = getSP(context).edit();
		editor.putString(KEY_FROM, from);
		editor.commit();
	}

    public static void setLogUrl(Context context, String logUrl) {
        SharedPreferences.Editor editor = getSP(context).edit();
        editor.putString(KEY_LOG_URL, logUrl);
        editor.commit();
    }

    public static void setRecordPolicy(Context context, int policy) {
        SharedPreferences.Editor editor = getSP(context).edit();
        editor.putInt(KEY_RECORD_POLICY, policy);
        editor.commit();
    }

	public static void setSessionId(Context context, String sessionId) {
		SharedPreferences.Editor editor = getSP(context).edit();
		editor.putString(KEY_SESSION_ID, sessionId);
		editor.commit();
	}

	public static void setSessionTime(Context context, long time) {
		SharedPreferences.Editor editor = getSP(context).edit();
		editor.putLong(KEY_SESSION_TIME, time);
		editor.commit();
	}

	public static void setUpdateCfgTime(Context context, long time) {
		SharedPreferences.Editor editor = getSP(context).edit();
		editor.putLong(KEY_UPDATE_CONFIG_TIME, time);
		editor.commit();
	}

	public static void setUploadErrorLogTime(Context context, long time) {
		SharedPreferences.Editor editor = getSP(context).edit();
		editor.putLong(KEY_UPLOAD_ERRORLOG_TIME, time);
		editor.commit();
	}

}
