package com.qualcomm.vuforia;

import android.hardware.Camera;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Vuforia camera device. It opens only when the host has a camera
 * (android.hardware.Camera.getNumberOfCameras()); what it "sees" is what a run shows it
 * (showTarget: a printed card by its target name, centred at a screen point, at a size in pixels
 * per target unit), and Renderer.begin reports the shown cards of the active data set.
 */
public class CameraDevice {

	public static final class FOCUS_MODE {
		public static final int FOCUS_MODE_NORMAL = 0;
		public static final int FOCUS_MODE_CONTINUOUSAUTO = 2;
	}

	public static final class CAMERA_DIRECTION {
		public static final int CAMERA_DIRECTION_DEFAULT = 0;
		public static final int CAMERA_DIRECTION_BACK = 1;
		public static final int CAMERA_DIRECTION_FRONT = 2;
	}

	private static final CameraDevice instance = new CameraDevice();
	private boolean open;
	private boolean started;
	final Map<String, float[]> inView = new LinkedHashMap<String, float[]>();

	public static CameraDevice getInstance() {
		return instance;
	}

	public boolean init(int direction) {
		open = Camera.getNumberOfCameras() > 0;
		return open;
	}

	public boolean deinit() {
		open = false;
		return true;
	}

	public boolean start() {
		started = open;
		return started;
	}

	public boolean stop() {
		started = false;
		return true;
	}

	boolean isStarted() {
		return started;
	}

	public boolean setFocusMode(int mode) {
		return started;
	}

	/** The camera has no torch. */
	public boolean setFlashTorchMode(boolean on) {
		return false;
	}

	public CameraCalibration getCameraCalibration() {
		return new CameraCalibration();
	}

	/** A run holds a printed card in front of the camera. */
	public synchronized void showTarget(String name, float centerX, float centerY, float scale) {
		inView.put(name, new float[] { centerX, centerY, scale });
	}

	public synchronized void hideTargets() {
		inView.clear();
	}
}
