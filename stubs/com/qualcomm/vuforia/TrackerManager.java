package com.qualcomm.vuforia;

/** Stand-in for the Vuforia tracker manager; it knows one tracker type, the ObjectTracker. */
public class TrackerManager {

	private static final TrackerManager instance = new TrackerManager();
	private ObjectTracker objectTracker;

	public static TrackerManager getInstance() {
		return instance;
	}

	public Tracker initTracker(int type) {
		if (type != ObjectTracker.getClassType() || Vuforia.activity == null) {
			return null;
		}
		if (objectTracker == null) {
			objectTracker = new ObjectTracker();
		}
		return objectTracker;
	}

	public Tracker getTracker(int type) {
		return type == ObjectTracker.getClassType() ? objectTracker : null;
	}

	public boolean deinitTracker(int type) {
		if (getTracker(type) == null) {
			return false;
		}
		objectTracker = null;
		return true;
	}
}
