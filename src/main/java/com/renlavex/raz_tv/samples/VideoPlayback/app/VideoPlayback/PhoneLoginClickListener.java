package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.renlavex.raz_tv.activity_user.PhoneLoginActivity;
import com.renlavex.raz_tv.samples.application.utils.ScanState;

class PhoneLoginClickListener implements android.view.View.OnClickListener {
	private final AlertDialog dialog;
	final VideoPlayback playback;
	PhoneLoginClickListener(VideoPlayback videoPlayback, AlertDialog alertDialog) {
		this.playback = videoPlayback;
		dialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the login screen starts, with bind_phone false.
		// ScanState.scanning is then set, and UnlockTask clears it on every result except 401.
		dialog.dismiss();
		playback.startActivity(new Intent(VideoPlayback.appContext, PhoneLoginActivity.class).putExtra("bind_phone", false));
		ScanState.scanning = true;
	}

}
