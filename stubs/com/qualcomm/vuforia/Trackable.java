package com.qualcomm.vuforia;

/** Stand-in for a Vuforia image target: its name and its size in target units. */
public class Trackable {

	private final String name;
	private final Vec3F size;
	private boolean extendedTracking;

	Trackable(String name, float width, float height) {
		this.name = name;
		this.size = new Vec3F(width, height, 0);
	}

	public String getName() {
		return name;
	}

	public Vec3F getSize() {
		return size;
	}

	public boolean startExtendedTracking() {
		extendedTracking = true;
		return true;
	}

	public boolean stopExtendedTracking() {
		extendedTracking = false;
		return true;
	}
}
