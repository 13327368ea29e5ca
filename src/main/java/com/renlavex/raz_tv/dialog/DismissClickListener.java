/*
 * Click listener that dismisses the AlertDialog it was built with. showDownloadDialog sets it on
 * the cancel button.
 */
package com.renlavex.raz_tv.dialog;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	private final AlertDialog dialog;

	DismissClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
