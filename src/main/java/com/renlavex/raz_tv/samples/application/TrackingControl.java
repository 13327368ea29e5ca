package com.renlavex.raz_tv.samples.application;

import com.qualcomm.vuforia.State;

/**
 * What VuforiaSession asks of the screen: its trackers and their data, and the start-up result
 * (null = ready).
 */
public interface TrackingControl {

	boolean initTrackers();

	boolean loadTrackersData();

	boolean startTracking();

	boolean stopTracking();

	boolean unloadTrackersData();

	boolean deinitTrackers();

	void onInitResult(VuforiaException exception);

	void onTrackingUpdate(State state);
}
