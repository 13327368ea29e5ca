/*
 * Stand-in for the controller service app (package com.talrario.gamesdk.phone, action
 * com.calvanex.devicemanagementservice), a host program that is not rebuilt here. It registers
 * agents and gives each its id, holds the pads that a run adds, answers matchDevice with them,
 * and passes on the key, stick and state events that a run feeds it.
 */
package com.talrario.gamesdk.phone;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.calvanex.aidl.OPD_Service;
import com.calvanex.aidl.OPD_ServiceCallback;
import com.calvanex.api.profilepaser.OPD_KeyCodeMapping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceManagementService extends Service {

	public static final String ACTION = "com.calvanex.devicemanagementservice";

	/** One pad the service holds: its features are decimal feature codes, as matchDevice sends them. */
	static class Pad {
		int id;
		String name;
		String address;
		List<Integer> features;
		boolean connected = true;
	}

	private final Map<Integer, OPD_ServiceCallback> agents = new LinkedHashMap<Integer, OPD_ServiceCallback>();
	private final Map<Integer, Integer> workModes = new HashMap<Integer, Integer>();
	private final Map<String, Boolean> settings = new HashMap<String, Boolean>();
	private final Map<Integer, Pad> pads = new LinkedHashMap<Integer, Pad>();
	private int nextAgentID = 1;

	private final OPD_Service.Stub binder = new OPD_Service.Stub() {
		@Override
		public void registerAgent(OPD_ServiceCallback callback) throws RemoteException {
			int id = nextAgentID++;
			agents.put(id, callback);
			callback.setAgentID(id);
			sendConnected(callback);
		}

		@Override
		public void unregisterAgent(int agentID) {
			agents.remove(agentID);
			workModes.remove(agentID);
		}

		@Override
		public void setWorkMode(int agentID, int mode) {
			workModes.put(agentID, mode);
		}

		@Override
		public boolean getServerSetting(String name) {
			Boolean value = settings.get(name);
			return value != null && value;
		}

		@Override
		public void setServerSetting(String name, boolean value) {
			settings.put(name, value);
		}

		@Override
		public void manuallySearchDevice() throws RemoteException {
			List<Pad> all = new ArrayList<Pad>(pads.values());
			int[] ids = new int[all.size()], features = new int[all.size()], status = new int[all.size()], vendors = new int[all.size()];
			String[] names = new String[all.size()], addresses = new String[all.size()];
			for (int i = 0; i < all.size(); i++) {
				Pad pad = all.get(i);
				ids[i] = pad.id;
				names[i] = pad.name;
				addresses[i] = pad.address;
				features[i] = OPD_KeyCodeMapping.getFeatureCodeByFeatureList(pad.features);
				status[i] = pad.connected ? 22 : 21;
			}
			for (OPD_ServiceCallback callback : agents.values())
				callback.onDiscoveredDevicesUpdated(ids, names, addresses, features, status, vendors, System.currentTimeMillis());
		}

		/** Gives the agent the first connected pads that have every needed feature, one a slot. */
		@Override
		public void matchDevice(List<String> optional, List<String> needed, int deviceNeeded, int agentID) throws RemoteException {
			int[] ids = new int[deviceNeeded];
			String[] addresses = new String[deviceNeeded];
			int slot = 0;
			for (Pad pad : pads.values()) {
				if (slot == deviceNeeded)
					break;
				if (pad.connected && hasAll(pad, needed)) {
					ids[slot] = pad.id;
					addresses[slot] = pad.address;
					slot++;
				}
			}
			OPD_ServiceCallback callback = agents.get(agentID);
			if (callback != null)
				callback.deviceFound(agentID, ids, addresses);
		}

		/** 10 connects the pad, 11 disconnects it. */
		@Override
		public void operatePhysicalDeviceById(int deviceID, int code) throws RemoteException {
			Pad pad = pads.get(deviceID);
			if (pad == null || (code != 10 && code != 11))
				return;
			pad.connected = code == 10;
			for (OPD_ServiceCallback callback : agents.values())
				sendConnected(callback);
		}
	};

	private static boolean hasAll(Pad pad, List<String> needed) {
		for (String feature : needed)
			if (!pad.features.contains(Integer.valueOf(feature)))
				return false;
		return true;
	}

	private void sendConnected(OPD_ServiceCallback callback) throws RemoteException {
		List<Pad> connected = new ArrayList<Pad>();
		for (Pad pad : pads.values())
			if (pad.connected)
				connected.add(pad);
		int n = connected.size();
		int[] ids = new int[n], features = new int[n], status = new int[n], colors = new int[n];
		String[] names = new String[n], addresses = new String[n];
		for (int i = 0; i < n; i++) {
			Pad pad = connected.get(i);
			ids[i] = pad.id;
			names[i] = pad.name;
			addresses[i] = pad.address;
			features[i] = OPD_KeyCodeMapping.getFeatureCodeByFeatureList(pad.features);
			status[i] = 22;
		}
		callback.onConnectedDeviceInfoUpdate(ids, names, addresses, features, status, colors, System.currentTimeMillis());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** A pad is switched on and connects: every agent hears of it. */
	public void addPad(int id, String name, String address, List<Integer> features) throws RemoteException {
		Pad pad = new Pad();
		pad.id = id;
		pad.name = name;
		pad.address = address;
		pad.features = features;
		pads.put(id, pad);
		for (OPD_ServiceCallback callback : agents.values())
			sendConnected(callback);
	}

	/** event 0 is down, 1 is up */
	public void feedKey(int padID, int keyCode, int event) throws RemoteException {
		for (OPD_ServiceCallback callback : agents.values())
			callback.deviceKeyUpdate(padID, keyCode, event, System.currentTimeMillis());
	}

	/** sensorType 12288 left stick, 12292 right stick, 12296 triggers */
	public void feedMotion(int padID, int sensorType, float x, float y, float z) throws RemoteException {
		for (OPD_ServiceCallback callback : agents.values())
			callback.deviceMotionUpdate(padID, sensorType, x, y, z, System.currentTimeMillis());
	}

	public void feedState(int padID, int stateCode) throws RemoteException {
		Pad pad = pads.get(padID);
		for (OPD_ServiceCallback callback : agents.values())
			callback.deviceStateUpdate(padID, pad == null ? "" : pad.address, stateCode, System.currentTimeMillis());
	}

	public void feedSystemCombokey(String type) throws RemoteException {
		for (OPD_ServiceCallback callback : agents.values())
			callback.onSystemCombokeyEvent(type, System.currentTimeMillis());
	}

	public Integer getWorkMode(int agentID) {
		return workModes.get(agentID);
	}
}
