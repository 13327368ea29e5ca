package com.renlavex.raz_tv.download;

import android.content.DialogInterface;

/** Cancels the download if the progress dialog is cancelled. */
class DownloadCancelListener implements DialogInterface.OnCancelListener {
	/** The associated task. */
	final DownloadTask task;
	

	/** Constructor with task. */
	DownloadCancelListener(DownloadTask aTask) {
		task = aTask;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		try {
			// Interrupts the task, and copyStream stops after its current chunk. Any exception is
			// ignored.
			task.cancel(true);
			task.progressDialog.dismiss();
		} catch (Exception e) {
		}
	}
}
