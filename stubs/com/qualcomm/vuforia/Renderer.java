package com.qualcomm.vuforia;

import java.util.Map;

/**
 * Stand-in for the Vuforia renderer: begin() gives the frame's state, the cards the camera shows
 * that are targets of the running tracker's active data set (at most the hinted number); the
 * camera picture is not drawn.
 */
public class Renderer {

	private static final Renderer instance = new Renderer();

	public static Renderer getInstance() {
		return instance;
	}

	public State begin() {
		State state = new State();
		CameraDevice camera = CameraDevice.getInstance();
		ObjectTracker tracker = (ObjectTracker) TrackerManager.getInstance().getTracker(ObjectTracker.getClassType());
		if (!camera.isStarted() || tracker == null || !tracker.running || tracker.getActiveDataSet() == null) {
			return state;
		}
		synchronized (camera) {
			for (Map.Entry<String, float[]> card : camera.inView.entrySet()) {
				for (Trackable t : tracker.getActiveDataSet().trackables) {
					if (t.getName().equals(card.getKey()) && state.results.size() < Vuforia.maxTargets()) {
						float[] c = card.getValue();
						state.results.add(new TrackableResult(t,
								new Matrix34F(new float[] { c[2], 0, 0, c[0], 0, -c[2], 0, c[1], 0, 0, 1, 0 })));
					}
				}
			}
		}
		return state;
	}

	public void drawVideoBackground() {
	}

	public void end() {
	}
}
