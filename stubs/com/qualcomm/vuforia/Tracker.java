package com.qualcomm.vuforia;

/** Stand-in for a Vuforia tracker. */
public class Tracker {

	boolean running;

	public boolean start() {
		running = true;
		return true;
	}

	public void stop() {
		running = false;
	}
}
