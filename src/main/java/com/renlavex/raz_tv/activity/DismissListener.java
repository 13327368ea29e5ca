/*
 * Negative-button listener for the update dialog built in VersionCheckTask; clicking it only
 * closes the dialog.
 */
package com.renlavex.raz_tv.activity;

import android.content.DialogInterface;

class DismissListener
		implements android.content.DialogInterface.OnClickListener {
	final VersionCheckTask versionTask;

	DismissListener(VersionCheckTask versionTask) {
		this.versionTask = versionTask;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
