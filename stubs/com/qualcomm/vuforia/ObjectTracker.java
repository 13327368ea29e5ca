package com.qualcomm.vuforia;

/** Stand-in for the Vuforia image-target tracker: data sets, one of them active. */
public class ObjectTracker extends Tracker {

	private DataSet active;

	public static int getClassType() {
		return 1;
	}

	public DataSet createDataSet() {
		return new DataSet();
	}

	public boolean activateDataSet(DataSet dataSet) {
		if (dataSet == null || active != null) {
			return false;
		}
		active = dataSet;
		return true;
	}

	public boolean deactivateDataSet(DataSet dataSet) {
		if (dataSet == null || dataSet != active) {
			return false;
		}
		active = null;
		return true;
	}

	public boolean destroyDataSet(DataSet dataSet) {
		return dataSet != null && dataSet != active;
	}

	public DataSet getActiveDataSet() {
		return active;
	}
}
