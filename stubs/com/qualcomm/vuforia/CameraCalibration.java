package com.qualcomm.vuforia;

/** Stand-in for the Vuforia camera calibration: the camera image is the screen. */
public class CameraCalibration {
}
