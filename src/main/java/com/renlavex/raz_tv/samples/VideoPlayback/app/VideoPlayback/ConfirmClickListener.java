/*
 * On click, sets GlobalState.dialogConfirmed, asks the held activity to launch video playback, and
 * then sets GlobalState.confirmedLaunch.
 */
package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.view.View;

import com.renlavex.raz_tv.samples.application.utils.GlobalState;

class ConfirmClickListener implements android.view.View.OnClickListener {
	
	final MofaActivity activity;

	ConfirmClickListener(MofaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GlobalState.dialogConfirmed = true;
		activity.launchVideoPlayback();
		// Set only after launchVideoPlayback returns, so code run inside that call still sees the
		// earlier value.
		GlobalState.confirmedLaunch = true;
	}

}
