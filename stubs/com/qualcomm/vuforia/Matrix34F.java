package com.qualcomm.vuforia;

/** Stand-in for Vuforia's 3x4 pose matrix (row major). */
public class Matrix34F {

	private final float[] data;

	Matrix34F(float[] data) {
		this.data = data;
	}

	public float[] getData() {
		return data;
	}
}
