package com.qualcomm.vuforia;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Vuforia frame state: the targets tracked in this frame. */
public class State {

	final List<TrackableResult> results = new ArrayList<TrackableResult>();

	public int getNumTrackableResults() {
		return results.size();
	}

	public TrackableResult getTrackableResult(int index) {
		return results.get(index);
	}
}
