package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the TalkingData analytics SDK (TCAgent): events are accepted and dropped; nothing is
 * recorded or sent anywhere.
 */
public class TCAgent {

	public static void onEvent(Context context, String eventId, String label, Map<String, String> params) {
	}
}
