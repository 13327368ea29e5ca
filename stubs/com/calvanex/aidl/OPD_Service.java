/*
 * Stand-in for the controller service app's AIDL interface (outside code that can't be had):
 * the calls OPD_Agent makes, with a Stub for a binder in this process.
 */
package com.calvanex.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface OPD_Service extends IInterface {

	void registerAgent(OPD_ServiceCallback callback) throws RemoteException;

	void unregisterAgent(int agentID) throws RemoteException;

	void setWorkMode(int agentID, int mode) throws RemoteException;

	boolean getServerSetting(String name) throws RemoteException;

	void setServerSetting(String name, boolean value) throws RemoteException;

	void manuallySearchDevice() throws RemoteException;

	void matchDevice(List<String> optional, List<String> needed, int deviceNeeded, int agentID) throws RemoteException;

	void operatePhysicalDeviceById(int deviceID, int code) throws RemoteException;

	abstract class Stub extends Binder implements OPD_Service {
		static final String DESCRIPTOR = "com.calvanex.aidl.OPD_Service";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static OPD_Service asInterface(IBinder obj) {
			return obj == null ? null : (OPD_Service) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
