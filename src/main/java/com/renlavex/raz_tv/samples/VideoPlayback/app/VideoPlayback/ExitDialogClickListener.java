/*
 * On click, marks GlobalState.dialogConfirmed, launches video playback through the held activity,
 * sets GlobalState.confirmedLaunch and cancels the dialog.
 */
package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.app.AlertDialog;
import android.view.View;

import com.renlavex.raz_tv.samples.application.utils.GlobalState;

class ExitDialogClickListener implements android.view.View.OnClickListener {
	private final AlertDialog dialog;
	final MofaActivity activity;
	ExitDialogClickListener(MofaActivity activity, AlertDialog alertDialog) {
		this.activity = activity;
		dialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		
        GlobalState.dialogConfirmed = true;
        
		activity.launchVideoPlayback();
		// Set after the launch call returns, and the dialog is cancelled only after that.
		GlobalState.confirmedLaunch = true;
		dialog.cancel();
	}

}
