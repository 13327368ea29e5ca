package com.renlavex.raz_tv.samples.application;

import android.os.AsyncTask;

import com.qualcomm.vuforia.Vuforia;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.utils.Tools;

/**
 * Starts the AR engine with the app's licence key (manifest meta-data VUFORIA_LICENSE_KEY), then
 * the screen's trackers and their data; hands the result to the session on the main thread.
 */
class InitARTask extends AsyncTask<Void, Void, String> {

	final VuforiaSession session;

	InitARTask(VuforiaSession session) {
		this.session = session;
	}

	@Override
	protected String doInBackground(Void... params) {
		Vuforia.setInitParameters(session.activity, Vuforia.GL_20,
				Tools.getAppMetaData(session.activity, "VUFORIA_LICENSE_KEY"));
		int progress;
		do {
			progress = Vuforia.init();
		} while (progress >= 0 && progress < 100 && !isCancelled());
		if (progress < 0) {
			return session.activity.getString(errorString(progress));
		}
		if (!session.control.initTrackers()) {
			return "Failed to initialize trackers";
		}
		if (!session.control.loadTrackersData()) {
			return "Failed to load tracker data.";
		}
		return null;
	}

	@Override
	protected void onPostExecute(String error) {
		if (error == null) {
			session.started = true;
			session.control.onInitResult(null);
		} else {
			session.control.onInitResult(new VuforiaException(error));
		}
	}

	private static int errorString(int code) {
		switch (code) {
		case Vuforia.INIT_DEVICE_NOT_SUPPORTED:
			return R.string.INIT_ERROR_DEVICE_NOT_SUPPORTED;
		case Vuforia.INIT_NO_CAMERA_ACCESS:
			return R.string.INIT_ERROR_NO_CAMERA_ACCESS;
		case Vuforia.INIT_LICENSE_ERROR_MISSING_KEY:
			return R.string.INIT_LICENSE_ERROR_MISSING_KEY;
		case Vuforia.INIT_LICENSE_ERROR_INVALID_KEY:
			return R.string.INIT_LICENSE_ERROR_INVALID_KEY;
		default:
			return R.string.INIT_ERROR;
		}
	}
}
