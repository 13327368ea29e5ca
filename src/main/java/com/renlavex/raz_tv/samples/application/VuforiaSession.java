package com.renlavex.raz_tv.samples.application;

import android.app.Activity;

import com.qualcomm.vuforia.CameraDevice;
import com.qualcomm.vuforia.Vuforia;

/**
 * The AR session of a screen: starts the engine and the trackers in the background (result in
 * TrackingControl.onInitResult), runs the camera, and pauses, resumes and ends with the screen.
 */
public class VuforiaSession {

	final TrackingControl control;
	Activity activity;
	boolean started = false;
	private boolean cameraRunning = false;
	private int camera = CameraDevice.CAMERA_DIRECTION.CAMERA_DIRECTION_DEFAULT;
	private InitARTask initTask;

	public VuforiaSession(TrackingControl control) {
		this.control = control;
	}

	public void initAR(Activity activity, int screenOrientation) {
		this.activity = activity;
		activity.setRequestedOrientation(screenOrientation);
		initTask = new InitARTask(this);
		initTask.execute();
	}

	public void startCamera(int camera) throws VuforiaException {
		if (cameraRunning) {
			throw new VuforiaException("Camera already running, unable to open again");
		}
		this.camera = camera;
		if (!CameraDevice.getInstance().init(camera)) {
			throw new VuforiaException("Unable to open camera device: " + camera);
		}
		if (!CameraDevice.getInstance().start()) {
			CameraDevice.getInstance().deinit();
			throw new VuforiaException("Unable to start camera device: " + camera);
		}
		control.startTracking();
		cameraRunning = true;
	}

	public void stopCamera() {
		if (cameraRunning) {
			control.stopTracking();
			CameraDevice.getInstance().stop();
			CameraDevice.getInstance().deinit();
			cameraRunning = false;
		}
	}

	public void resumeAR() throws VuforiaException {
		Vuforia.onResume();
		if (started) {
			startCamera(camera);
		}
	}

	public void pauseAR() throws VuforiaException {
		if (started) {
			stopCamera();
		}
		Vuforia.onPause();
	}

	public void deinitAR() throws VuforiaException {
		if (initTask != null) {
			initTask.cancel(true);
		}
		if (started) {
			stopCamera();
			started = false;
		}
		boolean unloaded = control.unloadTrackersData();
		boolean deinit = control.deinitTrackers();
		Vuforia.deinit();
		if (!unloaded || !deinit) {
			throw new VuforiaException("Failed to unload trackers' data or to deinitialize trackers");
		}
	}
}
