package com.qualcomm.vuforia;

/** Stand-in for one tracked target in a frame: the target and its pose. */
public class TrackableResult {

	private final Trackable trackable;
	private final Matrix34F pose;

	TrackableResult(Trackable trackable, Matrix34F pose) {
		this.trackable = trackable;
		this.pose = pose;
	}

	public Trackable getTrackable() {
		return trackable;
	}

	public Matrix34F getPose() {
		return pose;
	}
}
