/*
 * Stand-in for the egame statistics agent (cn.egame.terminal.sdk.log.EgameAgent), an outside
 * analytics SDK with no Maven package. It uploads nothing: it keeps the session in the SDK's own
 * prefs store, AppKeeper, starting one on resume and adding the time until pause.
 */
package cn.egame.terminal.sdk.log;

import android.content.Context;

import cn.egame.terminal.sdk.log.core.keeper.AppKeeper;

public class EgameAgent {

	private static long resumedAt;

	public static void onResume(Context context) {
		if (AppKeeper.getSessionId(context).length() == 0) {
			AppKeeper.setSessionId(context, Long.toString(System.currentTimeMillis()));
		}
		resumedAt = System.currentTimeMillis();
	}

	public static void onPause(Context context) {
		if (resumedAt > 0) {
			AppKeeper.setSessionTime(context, AppKeeper.getSessionTime(context) + System.currentTimeMillis() - resumedAt);
			resumedAt = 0;
		}
	}
}
