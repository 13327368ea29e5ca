/*
 * Dialog button handler that marks GlobalState.dialogConfirmed, lets DownloadHelper send the user
 * to login if logged out, and then cancels the dialog it was given.
 */
package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.app.AlertDialog;
import android.view.View;

import com.renlavex.raz_tv.dialog.DownloadHelper;
import com.renlavex.raz_tv.samples.application.utils.GlobalState;

class ShareDialogClickListener implements android.view.View.OnClickListener {
	private final AlertDialog dialog;
	final MofaActivity activity;
	ShareDialogClickListener(MofaActivity activity, AlertDialog alertDialog) {
		this.activity = activity;
		dialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		GlobalState.dialogConfirmed = true;
		// The activity's context is passed through, so any redirect starts from that activity.
		DownloadHelper.redirectToLoginIfLoggedOut(activity.context);
		dialog.cancel();
	}

}
