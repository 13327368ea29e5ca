/*
 * Positive-button listener for the update dialog. It dismisses the dialog, then passes an apk_url
 * containing ".apk" to UpdateService in the "url" extra, or opens any other url through an
 * ACTION_VIEW intent.
 */
package com.renlavex.raz_tv.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.renlavex.raz_tv.service.UpdateService;

class UpdateConfirmListener
		implements android.content.DialogInterface.OnClickListener {
	final VersionCheckTask versionTask;

	UpdateConfirmListener(VersionCheckTask versionTask) {
		this.versionTask = versionTask;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// A substring check: a url ending in app.apk goes to the service, while a plain web page
		// url opens in a viewer.
		if (this.versionTask.activity.versionUpdate.apk_url.contains(".apk")) {
			this.versionTask.activity.context3.startService(new Intent(
					this.versionTask.activity.context3, UpdateService.class)
					.putExtra("url",
							this.versionTask.activity.versionUpdate.apk_url));
			return;
		}
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setData(Uri
				.parse(this.versionTask.activity.versionUpdate.apk_url));
		this.versionTask.activity.startActivity(intent);
	}
}
