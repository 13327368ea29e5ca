/*
 * Runnable that passes its stored context and basic-video string to RazApi.saveLevelV2 on
 * whichever thread runs it.
 */
package com.renlavex.raz_tv.dialog;

import android.content.Context;

import com.renlavex.raz_tv.api.RazApi;

class BasicVideoTask implements Runnable {
	private final Context context;
	private final String basicVideo;

	BasicVideoTask(Context context, String basicVideo) {
		this.context = context;
		this.basicVideo = basicVideo;
	}

	@Override
	public void run() {
		RazApi.saveLevelV2(context, basicVideo);
	}
}
