/*
 * On click, opens the shop through the held activity and then cancels the dialog that was passed
 * in at construction.
 */
package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements android.view.View.OnClickListener {
	private final AlertDialog dialog;
	final MofaActivity activity;
	DismissDialogClickListener(MofaActivity activity, AlertDialog alertDialog) {
		this.activity = activity;
		dialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		// The shop is opened before the dialog is cancelled.
		activity.openShop();
		dialog.cancel();
	}

}
