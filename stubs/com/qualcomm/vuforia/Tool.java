package com.qualcomm.vuforia;

/** Stand-in for Vuforia's maths tool: projects a point on a target through its pose to the screen. */
public class Tool {

	public static Vec2F projectPoint(CameraCalibration calibration, Matrix34F pose, Vec3F point) {
		float[] m = pose.getData();
		float[] p = point.getData();
		return new Vec2F(m[0] * p[0] + m[1] * p[1] + m[2] * p[2] + m[3],
				m[4] * p[0] + m[5] * p[1] + m[6] * p[2] + m[7]);
	}
}
