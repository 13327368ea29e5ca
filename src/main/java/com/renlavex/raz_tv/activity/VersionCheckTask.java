/*
 * Checks the server for a newer app build in the background and, on the main thread, offers an
 * update dialog when the server version exceeds the installed versionCode. The parsed result is
 * also stored in the activity's versionUpdate field, which UpdateConfirmListener reads for apk_url
 * and which the dialog text is built from. Untyped AsyncTask callbacks forward to typed helpers.
 */
package com.renlavex.raz_tv.activity;

import android.os.AsyncTask;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.api.RazApi;
import com.renlavex.raz_tv.parser.ProgressParser;
import com.renlavex.raz_tv.utils.CustomDialog;
import com.renlavex.raz_tv.utils.Tools;
import com.renlavex.raz_tv.utils.VersionUpdate;

class VersionCheckTask extends AsyncTask {
	final PlanetSelActivity activity;

	VersionCheckTask(PlanetSelActivity activity) {
		this.activity = activity;
	}

	protected VersionUpdate fetchVersionUpdate(
			Object... params) {
		// The field is reset first, so a failed fetch leaves an empty VersionUpdate instead of an
		// earlier result.
		this.activity.versionUpdate = new VersionUpdate();
		String str = RazApi.getVersion(this.activity.context3,
				"raz_bf");
		// A null reply or one containing error_code returns null, and the dialog step then does
		// nothing.
		if ((str != null) && (!str.contains("error_code"))) {
			ProgressParser parser = new ProgressParser();
			this.activity.versionUpdate = parser
					.parseVersionUpdate(str);
			return this.activity.versionUpdate;
		}
		return null;
	}

	protected void showUpdateDialog(
			VersionUpdate result) {
		super.onPostExecute(result);
		// The dialog shows only for a strictly newer build: server 12 over installed 11 shows it,
		// while 11 over 11 does not.
		if ((result != null)
				&& (!result.equals(""))
				&& (this.activity.versionUpdate.version > Tools
						.getAppInfo(this.activity.context3).versionCode)) {
			VersionUpdate latest = this.activity.versionUpdate;
			// Adds a line break after each full-width semicolon so every listed change starts a
			// new line in the dialog.
			latest.update_detail = latest.update_detail
					.replace("；", "；\n");
			String str = new StringBuilder(
					String.valueOf(this.activity.getString(R.string.versionupdate)))
					.append(this.activity.versionUpdate.version_name)
					.append(this.activity.getString(R.string.detailupdate))
					.append(this.activity.versionUpdate.update_detail).toString();
			// A failure while building or showing the dialog is only logged.
			try {
				CustomDialog.Builder builder = new CustomDialog.Builder(
						this.activity);
				builder.setMessage(str);
				builder.setTitle(R.string.update);
				builder.setPositiveButton(R.string.queding,
						new UpdateConfirmListener(this));
				builder.setNegativeButton(R.string.quxiao,
						new DismissListener(this));
				builder.create().show();
				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}

	protected Object doInBackground(Object[] params) {
		return fetchVersionUpdate(params);
	}

	protected void onPostExecute(Object result) {
		showUpdateDialog((VersionUpdate) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}
}
