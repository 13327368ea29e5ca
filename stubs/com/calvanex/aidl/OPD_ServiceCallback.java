/*
 * Stand-in for the controller service app's callback AIDL interface (outside code that can't be
 * had): the methods OPD_Agent's callback overrides, with a Stub for a binder in this process.
 */
package com.calvanex.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OPD_ServiceCallback extends IInterface {

	void setAgentID(int agentID) throws RemoteException;

	void deviceFound(int agentID, int[] physicalDeviceIDs, String[] deviceAddresses) throws RemoteException;

	void onConnectedDeviceInfoUpdate(int[] deviceIDs, String[] deviceNames, String[] deviceAddresses, int[] deviceFeatures,
			int[] deviceStatus, int[] deviceColor, long happenTime) throws RemoteException;

	void onDiscoveredDevicesUpdated(int[] deviceIDs, String[] deviceNames, String[] deviceAddresses, int[] deviceFeatures,
			int[] deviceStatus, int[] vendors, long happenTime) throws RemoteException;

	void deviceStateUpdate(int physicalDeviceID, String physicalDeviceMacAddr, int stateCode, long happenTime) throws RemoteException;

	void deviceKeyUpdate(int physicalDeviceID, int keyCode, int event, long happenTime) throws RemoteException;

	void deviceMotionUpdate(int physicalDeviceID, int sensorType, float sensorDataX, float sensorDataY, float sensorDataZ,
			long happenTime) throws RemoteException;

	void deviceTouchUpdate(int physicalDeviceID, int event, int screenIndex, float sensorDataX, float sensorDataY,
			long happenTime) throws RemoteException;

	void onSystemCombokeyEvent(String type, long happenTime) throws RemoteException;

	void showServiceLog(String log, long time) throws RemoteException;

	void showServiceBufferLog(String name, String log, long keyEventId, long time) throws RemoteException;

	abstract class Stub extends Binder implements OPD_ServiceCallback {
		static final String DESCRIPTOR = "com.calvanex.aidl.OPD_ServiceCallback";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static OPD_ServiceCallback asInterface(IBinder obj) {
			return obj == null ? null : (OPD_ServiceCallback) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
