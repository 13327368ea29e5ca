package com.qualcomm.vuforia;

/** Stand-in for Vuforia's two-float vector. */
public class Vec2F {

	private final float[] data;

	public Vec2F(float x, float y) {
		data = new float[] { x, y };
	}

	public float[] getData() {
		return data;
	}
}
