/*
 * Connects an app, a remote controller service bound over AIDL, and whichever input work mode is
 * active, as one process-wide singleton. init stores the Context and installs the standard work
 * mode. OPD_AgentStart then checks that the service package is installed and binds to it. Once
 * connected, the agent registers its Binder callback; the service assigns an agent ID, reports
 * discovered, connected and matched devices, and pushes key and motion events. Incoming events are
 * translated from physical device IDs to virtual IDs through virtualDeviceMaps and handed to the
 * current OPD_IWorkMode, while state changes fan out to optional listeners. The maps and device
 * lists are touched by both Binder threads and app calls, so access to them goes through the
 * agent's monitor.
 */
package com.calvanex.api;

import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;

import com.calvanex.aidl.OPD_Service;
import com.calvanex.aidl.OPD_ServiceCallback;
import com.calvanex.api.combokey.OPD_KeyCombo;
import com.calvanex.api.opd_event.OPD_ServiceStateEvent;
import com.calvanex.api.opd_event.OPD_StateEvent;
import com.calvanex.api.ui.OPD_KeyBoardActivity;
import com.calvanex.api.workmode.OPD_AbsTouchWorkMode;
import com.calvanex.api.workmode.OPD_AbsTouchWorkMode.OPD_OnTouchModeKeyComboEventListener;
import com.calvanex.api.workmode.OPD_IWorkMode;
import com.calvanex.api.workmode.btcursor.BtCursor;
import com.calvanex.api.workmode.btcursor.MouseSimulateWorkMode;
import com.calvanex.api.workmode.hidsimulator.HidSimulatorWorkMode;
import com.calvanex.api.workmode.standard.StandardWorkMode;
import com.calvanex.api.workmode.touchscreen.TouchScreenWorkMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * OPD_Agent 是OPD API的中枢，也是对外部调用者的暴露API的类，负责处理和UI交互逻辑、调用远程服务API、调用IWorkMode对象提供的工作模式处理控制事件。<br>
 * 
 */
public class OPD_Agent
{

	/**
	 * Tag for every printLog line; nothing is logged under it unless debug mode is switched on
	 * with setDebugMode.
	 */
	private final static String TAG = "OPD API";
	/**
	 * Action of the service intent built in bindRemoteOPDService; remoteServicePackage is added to
	 * it to make the intent explicit.
	 */
	private final static String REMOTE_SERVICE_ACTION = "com.calvanex.devicemanagementservice";

	/**
	 * Created on the first getInstance call and returned by every later call, so listeners and
	 * settings made through one reference are seen through all of them.
	 */
	private static OPD_Agent agentInstance = null;
	/**
	 * Static switch read by virtualDeviceUpdateData; while true, every controller key is also
	 * injected as an Android key event before it reaches the work mode.
	 */
	private static boolean isSystemKeyEvent = false;
	private static long preKeyDownTime = 0;
	/**
	 * Shared Instrumentation used only to inject key events with sendKeySync.
	 */
	private static Instrumentation mInst = new Instrumentation();
	/**
	 * Mapping file handed to HidSimulatorWorkMode when mode 4 is installed; setHidMappingProfile
	 * ignores null or empty names, so the last valid name stays.
	 */
	private String hidKeyEventMappingFile;
	/**
	 * Current work-mode strategy that receives key and motion events. It is null until init sets
	 * StandardWorkMode and is replaced on each accepted setLocalAgentWorkMode call.
	 */
	private OPD_IWorkMode iWorkMode;
	/**
	 * Feature set from the last matchDevice call that passed its connection check;
	 * getVirtualDeviceFeature logs an error while it is still null.
	 */
	private OPD_FeatureSet mFeatureSet;
	/**
	 * Package checked by checkRemoteService and placed on the bind intent; init overwrites it with
	 * a fixed value, so setRemoteServicePackageName only takes effect when called after init.
	 */
	private String remoteServicePackage;
	/**
	 * Mapping file handed to TouchScreenWorkMode when mode 2 is installed; empty or null names are
	 * ignored by the setter.
	 */
	private String touchScreenMappingFile;

	/**
	 * OPD设备连接状态更新回调接口
	 * | **onConnectedDevicesUpdated**(ArrayList<OPD_PhysicalDevice>
	 * connectedPhysicalDeviceList);
	 */
	private OPD_Agent.OPD_OnConnectedDevicesUpdatedListener onConnectedDevicesUpdatedListener;
	/**
	 * OPD设备配对回调接口
	 * | **onDeviceMatched**(HashMap<Integer, OPD_VirtualDevice>
	 * virtualDevices);
	 */
	private OPD_Agent.OPD_OnDeviceMatchedListener onDeviceMatchedListener;
	/**
	 * OPD设备发现回调接口
	 * | **onDiscoveredDevicesUpdated**(ArrayList<OPD_PhysicalDevice>
	 * discoveredPhysicalDeviceList);
	 */
	private OPD_Agent.OPD_OnDiscoveredDevicesUpdatedListener onDiscoveredDevicesUpdatedListener;
	
	/**
	 * 游戏手柄切换回调接口
	 * | **onGamePadVisiableChanged**(boolean flag);
	 */
	private OPD_Agent.OPD_OnGamePadVisiableChangedListener onGamePadVisiableChangedListener;
	/**
	 * 虚拟键盘状态切换回调接口
	 * | **onKeyboardVisiableChanged**(String packageName);
	 */
	private OPD_Agent.OPD_OnKeyboardVisiableChangedListener onKeyboardVisiableChangedListener;
	/**
	 * OPD设备状态切换回调接口
	 * | **onPhysicalDevicesStateChanged**(OPD_StateEvent stateEvent);
	 */
	private OPD_Agent.OPD_OnPhysicalDevicesStateChangedListener onPhysicalDevicesStateChangedListener;
	/**
	 * Told about on-screen button visibility from the show-button combo, receiving the flag value
	 * from before it is flipped.
	 */
	private OPD_Agent.OPD_OnScreenButtonVisiableChangedListener onScreenButtonVisiableChangedListener;
	/**
	 * Receives service state events; when it is unset, onServiceConnectStateChangedRecall only
	 * logs, so connection results are otherwise invisible to the app.
	 */
	private OPD_Agent.OPD_OnServiceConnectStateChangedListener onServiceConnectStateChangedListener;
	/**
	 * Kept so it can be reattached to each touch-based work mode that setLocalAgentWorkMode
	 * installs later.
	 */
	private OPD_AbsTouchWorkMode.OPD_OnTouchModeKeyComboEventListener onTouchModeKeyComboEventListener;

	/**
	 * Mode restored by the mouse-hide combo. It is saved only when leaving a mode other than 3, so
	 * pressing the mouse combo twice still returns to the earlier mode.
	 */
	int lastWorkMode = 1;
	/**
	 * Device count from the last accepted matchDevice call; 0 means matchDevice has not been
	 * accepted yet, which getNeededVirtualDeviceCount reports as an error.
	 */
	private int mAgentNeedDevice = 0;
	/**
	 * Assigned by the service through setAgentID and sent with unregister and work-mode calls;
	 * while it is 0, matchDevice refuses to run.
	 */
	int localAgentID = 0;
	/**
	 * While true, key, motion and state callbacks from the service are dropped, but device-list
	 * updates, deviceFound and system combo events are still processed.
	 */
	boolean isAgentPause = false;
	/**
	 * Gates printLog only; the Log.d call in virtualDeviceUpdateData ignores it.
	 */
	private boolean isDebug = false;
	/**
	 * Value passed to the gamepad listener on the next menu combo, after which it is inverted.
	 */
	boolean isShowGamePad = true;
	/**
	 * Value passed to the screen-button listener on the next show-button combo, after which it is
	 * inverted.
	 */
	boolean isShowGameButton = true;
	/**
	 * Passed to each OPD_VirtualDevice constructor, so changing it affects only devices built by
	 * later deviceFound or matchPhysicalDevice calls.
	 */
	boolean isSupport8Directions = false;

	// 物理设备ID与虚拟设备ID的映射
	HashMap<Integer, Integer> virtualDeviceMaps = new HashMap<Integer, Integer>();
	/**
	 * Virtual ID to virtual device, kept in step with virtualDeviceMaps: both are cleared and
	 * refilled together and both lose an entry on dismatch or removal.
	 */
	HashMap<Integer, OPD_VirtualDevice> virtualDevices = new HashMap<Integer, OPD_VirtualDevice>();
	// 需要的控制器按键特征列表
	private ArrayList<Integer> deviceNeededFeatureList = new ArrayList<Integer>();
	// 可选的控制器按键特征列表
	private ArrayList<Integer> deviceOptionalFeatureList = new ArrayList<Integer>();
	/**
	 * Combos pushed into any touch-based work mode each time one is added and again whenever such
	 * a mode is installed. Removing a combo edits only this list and does not call the work mode.
	 */
	private ArrayList<OPD_KeyCombo> touchModeKeyComboList = new ArrayList<OPD_KeyCombo>();
	// 设备连接列表
	ArrayList<OPD_PhysicalDevice> connectedPhysicalDeviceList = new ArrayList<OPD_PhysicalDevice>();
	// 设备搜索列表
	ArrayList<OPD_PhysicalDevice> discoveredPhysicalDeviceList = new ArrayList<OPD_PhysicalDevice>();
	// RemoteService访问实例
	OPD_Service opd_Service = null;
	// Set once bindService has been called, until unbindService is called.
	private boolean isServiceBound = false;

	// Activity Context
	private Context mContext = null;
	// 当前Agent工作模式
	private int mAgentWorkMode = 1;
	// Agent与远程服务绑定
	private ServiceConnection connection = new ServiceConnection()
	{
		// Wraps the binder, registers the callback so the service can push events to this agent,
		// and reports event 16385. A RemoteException during registration is reported through
		// onRemoteServiceError with the same code 16384 that a disconnect uses.
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			opd_Service = OPD_Service.Stub.asInterface(service);
			try
			{
				// 设置远程服务回调
				opd_Service.registerAgent(callback);
				// OPD服务初始化成功
				OPD_ServiceStateEvent opd_serviceStateEvent = new OPD_ServiceStateEvent(16385, System.currentTimeMillis());
				onServiceConnectStateChangedRecall(opd_serviceStateEvent);
			}
			catch (RemoteException e)
			{
				onRemoteServiceError(e);
			}
		}

		// Clearing the field makes every method guarded by opd_Service != null log or do nothing
		// until onServiceConnected runs again.
		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			opd_Service = null;
			// OPD服务连接断开
			OPD_ServiceStateEvent opd_serviceStateEvent = new OPD_ServiceStateEvent(16384, System.currentTimeMillis());
			onServiceConnectStateChangedRecall(opd_serviceStateEvent);
		}

	};

	/**
	 * 远程服务回调接口，当控制器状态发生改变时会调用此回调对象
	 * 
	 * | 		 **deviceStateUpdate**(int physicalDeviceID, String deviceAddress, int stateCode, long happenTime)
	 * | 		 **onConnectedDeviceInfoUpdate**(int[] deviceIDs, String[] deviceNames, String[] deviceAddresses, int[] deviceFeatures, int[] deviceStatus, int[] deviceColor, long happenTime)
	 * | 		 **onDiscoveredDevicesUpdated**(int[] deviceIDs, String[] deviceNames, String[] deviceAddresses, int[] deviceFeatures, int[] deviceStatus, int[] vendors, long happenTime)
	 * | 		 **deviceKeyUpdate**(int physicalDeviceID, int key, int event, long happenTime)
	 * | 		 **deviceMotionUpdate**(int physicalDeviceID, int sensorType, float sensorX, float sensorY, float sensorZ, long happenTime)
	 * | 		 **deviceTouchUpdate**(int physicalDeviceID, int event, int screenIndex, float sensorX, float sensorY, long happenTime)
	 * 
	 */
	OPD_ServiceCallback.Stub callback = new OPD_ServiceCallback.Stub()
	{

		// Runs on a Binder thread; the physical ID is passed unchanged and translated to a virtual
		// ID inside virtualDeviceUpdateData.
		@Override
		public void deviceKeyUpdate(int physicalDeviceID, int keyCode, int event, long happenTime)
		{
			if (!isAgentPause)
				virtualDeviceUpdateData(physicalDeviceID, keyCode, event, happenTime);

		}

		@Override
		public void deviceMotionUpdate(int physicalDeviceID, int sensorType, float sensorDataX, float sensorDataY, float sensorDataZ, long happenTime)
		{
			if (!isAgentPause)
			{
				// Axes are packed in x, y, z order; work modes read them by that index.
				float[] sensorData = { sensorDataX, sensorDataY, sensorDataZ };
				virtualDeviceUpdateMotion(physicalDeviceID, sensorType, sensorData, happenTime);
			}
		}

		@Override
		public void deviceStateUpdate(int physicalDeviceID, String physicalDeviceMacAddr, int stateCode, long happenTime)
		{
			if (!isAgentPause)
			{
				// The virtual device is updated only if it is matched, and that call returns early
				// otherwise. The listener notification in physicalDeviceStateUpdate runs in every
				// case, and the MAC address is used only for logging.
				virtualDeviceStateUpdate(physicalDeviceID, stateCode, happenTime);
				physicalDeviceStateUpdate(physicalDeviceID, stateCode, happenTime);
				printLog(Log.INFO, "PhysicalDeviceStateUpdate: " + physicalDeviceMacAddr);
			}

		}

		// Touch updates from the service are ignored.
		@Override
		public void deviceTouchUpdate(int physicalDeviceID, int event, int screenIndex, float sensorDataX, float sensorDataY, long happenTime)
		{
		}

		@Override
		public void setAgentID(int agentID) throws RemoteException
		{
			// The ID is stored before the mode is sent, and the current work mode is pushed right
			// away, so the service learns the mode even if setLocalAgentWorkMode is never called;
			// with no work mode the value sent is 1.
			localAgentID = agentID;
			int workmode = getLocalAgentWorkMode();
			opd_Service.setWorkMode(agentID, workmode);
		}

		@Override
		public void deviceFound(int agentID, int[] physicalDeviceIDs, String[] deviceAddresses)
		{
			// Replaces the whole matching under the lock. The array position i becomes the virtual
			// ID, and a zero ID is skipped but still uses up its index. Example: IDs {7, 0, 9}
			// give 7→0 and 9→2, leaving virtual ID 1 empty.
			synchronized (OPD_Agent.this)
			{
				virtualDeviceMaps.clear();
				virtualDevices.clear();
				for (int i = 0; i < physicalDeviceIDs.length; i++)
				{
					int deviceId = physicalDeviceIDs[i];
					String addr = deviceAddresses[i];
					if (deviceId != 0)
					{
						OPD_VirtualDevice virtualDevice = new OPD_VirtualDevice(i, 16385, isSupport8Directions);
						// The device address from the service is stored as the virtual device's
						// physical device name.
						virtualDevice.setPhysicalDeviceName(addr);
						virtualDeviceMaps.put(deviceId, i);
						virtualDevices.put(i, virtualDevice);
					}
				}
			}
			// Invoked outside the lock with the live map, so the listener sees later changes made
			// to it.
			onDeviceMatchedRecall(virtualDevices);
		}

		@Override
		public void onConnectedDeviceInfoUpdate(int[] deviceIDs, String[] deviceNames, String[] deviceAddresses, int[] deviceFeatures, int[] deviceStatus, int[] deviceColor, long happenTime)
		{
			// Only names and colours are compared with the ID count; on a mismatch the update is
			// dropped and the previous connected list stays as it was.
			if (deviceIDs.length != deviceNames.length || deviceIDs.length != deviceColor.length)
			{
				printLog(Log.ERROR, "OPD DMS DeviceInfoUpdate Error!");
				return;
			}

			synchronized (OPD_Agent.this)
			{
				// Cleared in place, so a list reference earlier returned by getAllConnectedDevices
				// shows the new contents.
				if (connectedPhysicalDeviceList != null)
					connectedPhysicalDeviceList.clear();
				else
					connectedPhysicalDeviceList = new ArrayList<OPD_PhysicalDevice>();

				printLog(Log.INFO, "onConnectedDeviceInfoUpdate" + connectedPhysicalDeviceList.size());
				for (int i = 0; i < deviceIDs.length; i++)
				{
					int deviceID = deviceIDs[i];
					if (deviceID != 0)
					{
						// Every entry starts with status 22 and is switched to 23 below when its
						// ID is already in virtualDeviceMaps; getAllMatchedDevices filters on 23.
						OPD_PhysicalDevice physicalDevice = new OPD_PhysicalDevice(deviceID, deviceNames[i], deviceAddresses[i], deviceFeatures[i], deviceColor[i], 22);
						printLog(Log.INFO, physicalDevice.mName + "_" + physicalDevice.mAddress + "_" + physicalDevice.mConnectStatus);
						if (virtualDeviceMaps.containsKey(deviceID))
						{
							physicalDevice.mConnectStatus = 23;
						}
						connectedPhysicalDeviceList.add(physicalDevice);
					}
				}
			}
			// Called after the lock is released, with the live list.
			onConnectedDeviceConnectionChanged();

		}

		@Override
		public void onSystemCombokeyEvent(String type, long happenTime)
		{
			// Not subject to isAgentPause; type strings other than the four below are only logged.
			printLog(Log.INFO, "System cambo key " + type + " at time: " + happenTime);
			if ("system_combokey_menu".equals(type))
			{
				// The listener gets the flag before it is inverted: starting from true, the first
				// menu combo reports true and the second reports false.
				setOnGamePadVisiableChangedRecall(isShowGamePad);
				isShowGamePad = !isShowGamePad ? true : false;
			}
			else if ("system_combokey_mouse".equals(type))
			{
				// Example: from mode 1 the mouse combo stores 1 and installs 3; a second mouse
				// combo keeps 1 because the current mode is already 3, and mouse-hide returns to
				// 1.
				if (getLocalAgentWorkMode() != 3)
					lastWorkMode = getLocalAgentWorkMode();
				setLocalAgentWorkMode(3);

			}
			else if ("system_combokey_mouse_hide".equals(type))
			{
				// setLocalAgentWorkMode returns early if the mode already equals lastWorkMode or
				// the service is gone.
				setLocalAgentWorkMode(lastWorkMode);
			}
			else if ("system_combokey_show_button".equals(type))
			{
				setOnScreenButtonVisiableChangedRecall(isShowGameButton);
				isShowGameButton = !isShowGameButton ? true : false;
			}
		}

		@Override
		public void onDiscoveredDevicesUpdated(int[] deviceIDs, String[] deviceNames, String[] deviceAddresses, int[] deviceFeatures, int[] deviceStatus, int[] vendors, long happenTime)
		{
			// Unlike the connected-list update, every entry is kept, zero IDs included, and the
			// service's vendor and status values go into the fifth and sixth constructor slots.
			synchronized (OPD_Agent.this)
			{
				if (discoveredPhysicalDeviceList != null)
					discoveredPhysicalDeviceList.clear();
				else
					discoveredPhysicalDeviceList = new ArrayList<OPD_PhysicalDevice>();

				// Logged at error level, but like all printLog calls it appears only in debug
				// mode.
				printLog(Log.ERROR, "onDiscoveredDevicesUpdated" + discoveredPhysicalDeviceList.size());
				for (int i = 0; i < deviceIDs.length; i++)
				{
					OPD_PhysicalDevice opdPhysicalDevice = new OPD_PhysicalDevice(deviceIDs[i], deviceNames[i], deviceAddresses[i], deviceFeatures[i], vendors[i], deviceStatus[i]);
					printLog(Log.ERROR, opdPhysicalDevice.mName + "_" + opdPhysicalDevice.mAddress + "_" + opdPhysicalDevice.mConnectStatus);
					discoveredPhysicalDeviceList.add(opdPhysicalDevice);
				}
			}
			// Passes the live list after the lock is released.
			setOnDiscoveredDevicesUpdateRecall(discoveredPhysicalDeviceList);

		}

		// Log messages pushed by the service are accepted and ignored here and in
		// showServiceBufferLog.
		@Override
		public void showServiceLog(String log, long time)
		{

		}

		@Override
		public void showServiceBufferLog(String name, String log, long key_eventId, long time)
		{

		}

	};

	/**
	 * 绑定OPD系统服务
	 */
	private void bindRemoteOPDService()
	{
		// The action plus an explicit package forms the service intent; setPackage needs
		// remoteServicePackage, which is set by init.
		Intent intent = new Intent(REMOTE_SERVICE_ACTION);
		// a service intent must name its package since Android 5
		intent.setPackage(remoteServicePackage);
		// Binding completes asynchronously through onServiceConnected, so opd_Service is still
		// null when this returns and calls such as matchDevice made right after OPD_AgentStart
		// only log an error.
		mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		// Set whatever bindService returns, so unBindRemoteOPDService always pairs with this call.
		isServiceBound = true;
	}

	/**
	 * 检查OPD依赖的远程服务是否安装<br>
	 * 
	 * @param packageName 依赖的远程服务的包名
	 * 
	 * @return true如果已安装，false如果没有安装
	 */
	private boolean checkRemoteService(String packageName)
	{
		boolean flag;
		try
		{
			// NameNotFoundException is how a missing package is reported, and it sends control to
			// the catch branch, which returns false.
			if (mContext.getPackageManager().getPackageInfo(packageName, 0) != null)
				flag = true;
			else
				flag = false;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			printLog(Log.ERROR, e.getMessage());
			flag = false;
		}
		return flag;

	}

	/**
	 * 检查是否匹配了控制器<br>
	 * 
	 * @return true如果已经匹配控制器，false如果没有匹配控制器
	 */
	private boolean checkVirtualDeviesMap(int physicalDeviceID)
	{
		boolean flag;
		// Reads virtualDeviceMaps without locking itself; each caller invokes it inside
		// synchronized(this).
		if (virtualDeviceMaps.get(physicalDeviceID) != null)
		{
			flag = true;
		}
		else
		{
			// The hint is logged only while the standard mode is active; callers still forward
			// unmatched devices with virtual ID -1.
			if (iWorkMode instanceof StandardWorkMode)
				printLog(Log.INFO, "VirtualDeviceMaps Error, Check that you have called matchDevice()");
			flag = false;
		}
		return flag;
	}

	/**
	 * 检查工作模式是否存在<br>
	 * 
	 * @return true如果工作模式存在，false如果工作模式不存在
	 */
	private boolean checkWorkAgent()
	{
		boolean flag;
		// Returns false only before init has installed a work mode, or if a work mode was never
		// assigned.
		if (iWorkMode == null)
		{
			printLog(Log.ERROR, "ERROR, OPD_Agent WorkMode is null, maybe you didn't called init() before you use a OPD_Agent");
			flag = false;
		}
		else
			flag = true;

		return flag;
	}

	/**
	 * OPD_Agent 单例
	 * 
	 * @return OPD_Agent 单例
	 */
	public static OPD_Agent getInstance()
	{
		// The null check is not synchronized, so the first getInstance call should happen on one
		// thread before others use the agent.
		if (agentInstance == null)
			agentInstance = new OPD_Agent();
		return agentInstance;
	}

	/**
	 * 调用OPD_OnConnectedDevicesUpdatedListener回调函数<br>
	 */
	final void onConnectedDeviceConnectionChanged()
	{

		if (onConnectedDevicesUpdatedListener != null)
		{
			// Hands over the live connected list, not a copy.
			onConnectedDevicesUpdatedListener.onConnectedDevicesUpdated(connectedPhysicalDeviceList);
		}

	}

	/**
	 * 调用OPD_OnDeviceMatchedListener回调函数<br>
	 */
	final void onDeviceMatchedRecall(HashMap<Integer, OPD_VirtualDevice> deviceArray)
	{
		// A null map and a missing listener produce the same log line and skip the notification.
		if (deviceArray == null || onDeviceMatchedListener == null)
			printLog(Log.INFO, "List<OPD_VirtualDevice> return null");
		else
			onDeviceMatchedListener.onDeviceMatched(deviceArray);
	}

	/**
	 * 远程服务异常方法
	 */
	final void onRemoteServiceError(RemoteException e)
	{
		// Each RemoteException routed here is reported to the app as event 16384, the same code as
		// a disconnect, but opd_Service is left as it is.
		OPD_ServiceStateEvent opd_serviceStateEvent = new OPD_ServiceStateEvent(16384, System.currentTimeMillis());
		onServiceConnectStateChangedRecall(opd_serviceStateEvent);
		printLog(Log.ERROR, e.getMessage());
	}

	/**
	 * 调用OPD_OnServiceConnectStateChangedListener回调函数<br>
	 * 
	 * @param opd_serviceStateEvent   服务状态改变事件
	 * 
	 */
	final void onServiceConnectStateChangedRecall(OPD_ServiceStateEvent opd_serviceStateEvent)
	{
		if (onServiceConnectStateChangedListener != null)
		{
			onServiceConnectStateChangedListener.onServiceConnectStateChanged(opd_serviceStateEvent);
		}
		else
		{
			printLog(Log.ERROR, "OPD_OnServiceConnectStateChangeListener not set!");
		}
	}

	/**
	 * 物理设备状态变化时调用OPD_OnPhysicalDevicesStateChangedListener回调函数<br>
	 * 
	 * @param physicalDeviceID    物理设备ID
	 * @param deviceStateCode    设备状态码
	 * @param stateHappenTime    发生状态的时间值
	 * 
	 */
	final void physicalDeviceStateUpdate(int physicalDeviceID, int deviceStateCode, long stateHappenTime)
	{
		// 获取虚拟控制器ID和名字及状态
		int virtualDeviceID = -1;
		OPD_PhysicalDevice physicalDevice = null;
		String deviceName = "";
		String deviceMacAddr = "";

		synchronized (this)
		{
			// Under the lock the virtual ID stays -1 for an unmatched device and the connected
			// list is searched. If an ID appears twice, the last entry wins.
			if (virtualDeviceMaps.containsKey(physicalDeviceID))
				virtualDeviceID = virtualDeviceMaps.get(physicalDeviceID);

			for (OPD_PhysicalDevice temp : connectedPhysicalDeviceList)
			{
				if (temp.mPhysicalDeviceID == physicalDeviceID)
					physicalDevice = temp;
			}
		}

		// A device missing from the connected list is reported with empty name and address, yet
		// the listener is still called.
		if (physicalDevice != null)
		{
			deviceName = physicalDevice.mName;
			deviceMacAddr = physicalDevice.mAddress;
		}

		// 物理设备状态发生改变
		OPD_StateEvent opd_stateEvent = new OPD_StateEvent(virtualDeviceID, deviceName, deviceMacAddr, deviceStateCode, stateHappenTime);
		// The physical ID is attached separately because the constructor takes only the virtual
		// ID.
		opd_stateEvent.setPhysicalDeviceID(physicalDeviceID);
		setOnPhysicalDevicesStateChangedRecall(opd_stateEvent);
		printLog(Log.INFO, "PhysicalDeviceStateUpdate: " + deviceName + " state code： " + deviceStateCode);
	}

	/**
	 * Static, so it switches key injection for every use of the agent at once.
	 */
	public static void setIsSystemKeyEvent(boolean isSystemKeyEvent)
	{
		OPD_Agent.isSystemKeyEvent = isSystemKeyEvent;
	}

	/**
	 * 调用OPD_OnDiscoveredDevicesUpdatedListener回调<br>
	 */
	final void setOnDiscoveredDevicesUpdateRecall(ArrayList<OPD_PhysicalDevice> discoveredPhysicalDeviceList)
	{
		// Receives the list passed by the caller, which is the live discovered list.
		if (onDiscoveredDevicesUpdatedListener != null)
			onDiscoveredDevicesUpdatedListener.onDiscoveredDevicesUpdated(discoveredPhysicalDeviceList);
	}

	/**
	 * 调用OPD_OnGamePadVisiableChangedListener.onGamePadVisiableChanged()游戏手柄显示/隐藏回调函数<br>
	 * 
	 * @param visiable   游戏手柄显示状态
	 * 
	 */
	final void setOnGamePadVisiableChangedRecall(boolean visiable)
	{
		if (onGamePadVisiableChangedListener != null)
		{
			onGamePadVisiableChangedListener.onGamePadVisiableChanged(visiable);
		}
	}

	private void setOnPhysicalDevicesStateChangedRecall(OPD_StateEvent opd_stateEvent)
	{
		if (onPhysicalDevicesStateChangedListener != null)
		{
			onPhysicalDevicesStateChangedListener.onPhysicalDevicesStateChanged(opd_stateEvent);
		}
	}

	final void setOnScreenButtonVisiableChangedRecall(boolean visiable)
	{
		if (onScreenButtonVisiableChangedListener != null)
		{
			onScreenButtonVisiableChangedListener.onScreenButtonVisiableChanged(visiable);
		}
	}

	/**
	 * 设置子工作模式Touch_Mode的组合键回调事件<br>
	 * 
	 * @param onTouchModeKeyComboEventListener 事件监听接口对象
	 * 
	 */
	private void setSubTouchComboKeyListener(OPD_AbsTouchWorkMode.OPD_OnTouchModeKeyComboEventListener onTouchModeKeyComboEventListener)
	{
		// instanceof already excludes null, so only touch-based modes receive the listener; other
		// modes are left as they are.
		if (iWorkMode != null && iWorkMode instanceof OPD_AbsTouchWorkMode)
			((OPD_AbsTouchWorkMode) iWorkMode).setOnComboKeyEventListener(onTouchModeKeyComboEventListener);

	}

	/**
	 * 设置子工作模式Touch_Mode的组合键<br>
	 * 
	 * 
	 */
	private void setSubTouchModeKeyCombo()
	{
		// Hands every stored combo to the mode on each call, so after several adds earlier combos
		// are handed over again; what repeats do depends on addKeyCombo.
		for (OPD_KeyCombo keyCombo : touchModeKeyComboList)
		{
			if (iWorkMode != null && iWorkMode instanceof OPD_AbsTouchWorkMode)
				((OPD_AbsTouchWorkMode) iWorkMode).addKeyCombo(keyCombo);
		}
	}

	/**
	 * 与OPD远程服务解绑定<br>
	 * 
	 * 
	 */
	private void unBindRemoteOPDService()
	{
		// Nothing is unbound when bindRemoteOPDService was never called.
		if (isServiceBound)
		{
			// Cleared before unbindService so that a second destroy call does not unbind again.
			isServiceBound = false;
			mContext.unbindService(connection);
		}
	}

	/**
	 * 控制器连接状态更新事件<br>
	 * 
	 * @param physicalDeviceID 控制器ID
	 * @param deviceStateCode  手柄状态
	 * @param happenTime       手柄状态发生的时间值
	 */
	final void virtualDeviceStateUpdate(int physicalDeviceID, int deviceStateCode, long happenTime)
	{
		// 状态更新变量定义
		int virtualDeviceID;
		OPD_VirtualDevice mVirtualDevice;
		OPD_PhysicalDevice physicalDevice = null;
		String deviceName = "";
		String deviceMacAddr = "";

		// Returns early for unmatched devices. The virtual device and the connected entry are read
		// under the lock, while updateState runs after it is released.
		synchronized (this)
		{
			// 检查控制器是否已配对
			if (checkVirtualDeviesMap(physicalDeviceID))
			{
				virtualDeviceID = virtualDeviceMaps.get(physicalDeviceID);
			}
			else
				return;

			mVirtualDevice = virtualDevices.get(virtualDeviceID);

			for (OPD_PhysicalDevice temp : connectedPhysicalDeviceList)
			{
				if (temp.mPhysicalDeviceID == physicalDeviceID)
					physicalDevice = temp;
			}
		}

		if (physicalDevice != null)
		{
			deviceName = physicalDevice.mName;
			deviceMacAddr = physicalDevice.mAddress;
		}

		// The virtual device gets the name and address from the connected list, which are empty
		// when the device has not been listed yet.
		mVirtualDevice.updateState(virtualDeviceID, deviceName, deviceMacAddr, deviceStateCode, happenTime);

		printLog(Log.INFO, "PhysicalDeviceStateUpdate: " + deviceName + " state code： " + deviceStateCode);
	}

	/**
	 * 控制器数据更新（按键数据）<br>
	 * 
	 * 如果需要响应此事件，请监听方法调用
	 * OPD_IWorkMode.onWorkModeKeyEvent()
	 * 
	 * @param keycode	按键码
	 * @param event		事件码
	 * @param happenTime	事件发生的时间
	 */
	final void virtualDeviceUpdateData(int physicalDeviceID, int keycode, int event, long happenTime)
	{
		// 将手柄按键转换为系统按键事件注入
		if (isSystemKeyEvent)
		{
			// Six controller codes become the D-pad directions, centre and BACK; any other code is
			// injected unchanged as if it were an Android keycode.
			int mappingKeycode = keycode;
			if (keycode == 4116)
			{
				mappingKeycode = KeyEvent.KEYCODE_DPAD_UP;
			}
			else if (keycode == 4117)
			{
				mappingKeycode = KeyEvent.KEYCODE_DPAD_DOWN;
			}
			else if (keycode == 4119)
			{
				mappingKeycode = KeyEvent.KEYCODE_DPAD_LEFT;
			}
			else if (keycode == 4138)
			{
				mappingKeycode = KeyEvent.KEYCODE_DPAD_RIGHT;
			}
			else if (keycode == 4096)
			{
				mappingKeycode = KeyEvent.KEYCODE_DPAD_CENTER;
			}
			else if (keycode == 4097)
			{
				mappingKeycode = KeyEvent.KEYCODE_BACK;
			}

			// ACTION_DOWN and ACTION_UP are 0 and 1 in Android, so the action equals the incoming
			// event value in every case.
			int action = event;
			if (event == 0)
			{
				action = KeyEvent.ACTION_DOWN;
			}
			else if (event == 1)
			{
				action = KeyEvent.ACTION_UP;
			}
			KeyEvent keyEvent = new KeyEvent(action, mappingKeycode);
			try
			{
				// sendKeySync waits until the event is handled; it runs on the thread delivering
				// the key callback, and a SecurityException from the injection is printed and does
				// not stop the work-mode dispatch below.
				mInst.sendKeySync(keyEvent);
			}
			catch (SecurityException e)
			{
				e.printStackTrace();
			}

			// Uses Log.d directly, so this line is written even when debug mode is off.
			Log.d("OPD_Agent", "mInst keyEvent:" + keyEvent);
		}

		// Unmatched devices are still forwarded, with virtual ID -1, so work modes that ignore
		// matching can use them.
		int virtualDeviceID = -1;
		// 检查控制器是否已配对
		synchronized (this)
		{
			if (checkVirtualDeviesMap(physicalDeviceID))
				virtualDeviceID = virtualDeviceMaps.get(physicalDeviceID);
			else
				virtualDeviceID = -1;
		}

		// The lock is released before dispatch, so a work mode can call back into synchronized
		// agent methods without waiting on this one.
		if (checkWorkAgent())
			iWorkMode.onWorkModeKeyEvent(virtualDeviceID, keycode, event, happenTime);
	}

	/**
	 * 控制器数据更新（运动数据）<br>
	 * 
	 * 如果需要响应此事件，请监听方法调用
	 * OPD_IWorkMode.onWorkModeMotionEvent()
	 * 
	 * @param sensorType	传感器类型
	 * @param sensorData	传感器数据数组
	 * @param happenTime	事件发生时间
	 */
	final void virtualDeviceUpdateMotion(int physicalDeviceID, int sensorType, float[] sensorData, long happenTime)
	{
		int virtualDeviceID = -1;
		// 检查控制器是否已配对
		synchronized (this)
		{
			// Same translation as for keys: -1 for an unmatched device, followed by dispatch
			// outside the lock.
			if (checkVirtualDeviesMap(physicalDeviceID))
				virtualDeviceID = virtualDeviceMaps.get(physicalDeviceID);
			else
				virtualDeviceID = -1;
		}

		if (checkWorkAgent())
			iWorkMode.onWorkModeMotionEvent(virtualDeviceID, sensorType, sensorData, happenTime);
	}

	/**
	 * 结束Agent，Activity销毁时调用<br>
	 * 
	 * 
	 */
	public void OPD_AgentDestroy()
	{
		// Unregisters while the binding still exists, then completes the work mode, then unbinds.
		// The singleton and its maps, lists and listeners are kept for any later start.
		try
		{
			if (opd_Service != null)
				opd_Service.unregisterAgent(localAgentID);
		}
		catch (RemoteException e)
		{
			onRemoteServiceError(e);
		}
		if (iWorkMode != null)
		{
			iWorkMode.onWorkModeCompleted();
		}
		unBindRemoteOPDService();
	}

	/**
	 * 暂停Agent<br>
	 * 
	 */
	public void OPD_AgentPause()
	{
		// Affects only the service callbacks that check isAgentPause; calls made by the app keep
		// working.
		isAgentPause = true;
	}

	/**
	 * 恢复Agent<br>
	 * 
	 */
	public void OPD_AgentResume()
	{
		isAgentPause = false;
	}

	/**
	 * 启动Agent<br>
	 * 
	 * 	调用前需先调用init()
	 *  
	 */
	public void OPD_AgentStart()
	{
		// Needs init first for mContext and the package name. When the package is missing,
		// listeners get event 16386 and no binding is attempted.
		if (checkRemoteService(remoteServicePackage))
			bindRemoteOPDService();
		else
		{
			// OPD服务未安装
			OPD_ServiceStateEvent opd_serviceStateEvent = new OPD_ServiceStateEvent(16386, System.currentTimeMillis());
			onServiceConnectStateChangedRecall(opd_serviceStateEvent);
			printLog(Log.ERROR, "RemoteService not Installed");
		}

	}

	/**
	 * 添加TouchWorkMode组合键触发事件参数<br>
	 * 
	 * @param	mKeyCombo	组合键触发事件参数
	 * 
	 */
	public void addTouchWorkModeKeyCombo(OPD_KeyCombo mKeyCombo)
	{
		// Adding also pushes the whole list to the current work mode if that mode is touch-based.
		if (touchModeKeyComboList == null)
		{
			touchModeKeyComboList = new ArrayList<OPD_KeyCombo>();
		}

		touchModeKeyComboList.add(mKeyCombo);
		setSubTouchModeKeyCombo();

	}

	/**
	 * 取消[控制器＜-＞虚拟控制器]的配对<br>
	 * 
	 * @param physicalDeviceID	物理设备ID
	 * 
	 */
	public synchronized void disMatchPhysicalDevice(int physicalDeviceID)
	{
		if (virtualDeviceMaps != null)
		{
			// The labeled block is left early when the ID is unknown and after the first connected
			// entry is reset to status 22. The matched listener is not notified.
			limit1: {
				Integer virtualDeviceID = virtualDeviceMaps.get(physicalDeviceID);
				if (virtualDeviceID == null)
					break limit1;

				// 移除控制器与虚拟表现的映射
				virtualDevices.remove(virtualDeviceID);
				virtualDeviceMaps.remove(physicalDeviceID);

				// 将连接列表中的状态改为已连接
				for (int i = 0; i < connectedPhysicalDeviceList.size(); i++)
				{
					if (physicalDeviceID == connectedPhysicalDeviceList.get(i).mPhysicalDeviceID)
					{
						connectedPhysicalDeviceList.get(i).mConnectStatus = 22;
						break limit1;
					}
				}

			}
		}
	}

	/**
	 * 获取所有连接的设备信息列表
	 * 
	 * @return ArrayList<OPD_PhysicalDevice>   < 已连接的所有设备信息列表 >
	 */
	public ArrayList<OPD_PhysicalDevice> getAllConnectedDevices()
	{
		// Returns the live list that the service callbacks clear and refill; callers iterating it
		// while an update arrives see it change.
		return connectedPhysicalDeviceList;
	}

	/**
	 * 获取所有搜索到设备信息列表
	 * 
	 * @return ArrayList<OPD_PhysicalDevice>   < 已搜索到的所有设备信息列表 >
	 */
	public ArrayList<OPD_PhysicalDevice> getAllDiscoveredDevices()
	{
		return discoveredPhysicalDeviceList;
	}

	
	/**
	 * 获取已经配对的所有设备列表
	 * <br>  
	 * @return ArrayList<OPD_PhysicalDevice>   < 所有匹配的设备列表 >
	 * 
	 */
	public synchronized ArrayList<OPD_PhysicalDevice> getAllMatchedDevices()
	{
		// Builds a fresh list holding only connected entries with status 23, which
		// onConnectedDeviceInfoUpdate sets for IDs found in virtualDeviceMaps at the time of the
		// update.
		ArrayList<OPD_PhysicalDevice> devices = new ArrayList<OPD_PhysicalDevice>();
		for (OPD_PhysicalDevice temp : connectedPhysicalDeviceList)
		{
			if (temp.mConnectStatus == 23)
				devices.add(temp);
		}
		return devices;
	}

	/**
	 * 返回手柄连接数量
	 * 
	 * @return int   		< 已连接手柄数量 >
	 * 
	 */
	public synchronized int getConnectedDeviceCount()
	{
		// Counts entries kept by the last connected-list update, where zero IDs are already
		// dropped.
		return connectedPhysicalDeviceList.size();
	}

	/**
	 * 返回搜索手柄数量<br>
	 * 
	 * @return int    < 搜索到的手柄数量 >
	 * 
	 */
	public synchronized int getDiscoveredDeviceCount()
	{
		return discoveredPhysicalDeviceList.size();
	}

	/**
	 * 返回当前Agent的工作模式
	 * 
	 * @return int	当前的工作模式
	 * 
	 */
	public int getLocalAgentWorkMode()
	{
		// Falls back to 1 when no work mode exists, the same value setAgentID then reports to the
		// service.
		if (checkWorkAgent())
			return iWorkMode.getCurrentWorkMode();
		else
			return 1;
	}

	/**
	 * 返回手柄匹配数量<br>
	 * 
	 * @return int    < 手柄匹配数量 >
	 * 
	 */
	public synchronized int getMathcedDeviceCount()
	{
		// Size of virtualDevices, i.e. the virtual devices created by the last deviceFound or
		// matchPhysicalDevice minus later removals.
		return virtualDevices.size();
	}

	/**
	 * 返回当前通过matchDevice()方法传入的需要配对的虚拟手柄数目
	 * 
	 * @return int   < 需要配对的虚拟手柄数目 >
	 * 
	 */
	public int getNeededVirtualDeviceCount()
	{
		// Still returns 0 after logging; callers must treat 0 as "matchDevice not accepted yet".
		if (mAgentNeedDevice == 0)
			printLog(Log.ERROR, "NeedDeviceCount Error, Check that you have called matchDevice()");
		return mAgentNeedDevice;
	}

	/**
	 * 读取背景Service配置<br>
	 * 
	 * @param settingName 配置名字，目前包含setting_reconnect--是否允许重连，setting_search--是否允许搜索控制器
	 * @return true如果允许， false如果不允许
	 */
	public boolean getRemoteSettingValue(String settingName)
	{
		boolean flag = false;
		// Accepts six names, including setting_combokey_effect, which setRemoteSetting does not
		// accept. The result is false when the name is rejected, the service is not bound, or the
		// remote call throws.
		if ("setting_search".equals(settingName) || "setting_connect".equals(settingName) || "setting_reconnect".equals(settingName) || "setting_bluetoothconnect".equals(settingName)
				|| "setting_usbconnect".equals(settingName) || "setting_combokey_effect".equals(settingName))
		{
			if (opd_Service != null)
			{
				try
				{
					flag = opd_Service.getServerSetting(settingName);
				}
				catch (RemoteException e)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			printLog(Log.ERROR, "setRemoteSetting(String settingKey) wrong param!");
			flag = false;
		}

		return flag;
	}

	/**
	 * 返回与ID对应的OPD_虚拟表现对象<br>
	 * 
	 * @return OPD_VirtualDevice   <对应的虚拟表现对象>
	 * 
	 */
	public synchronized OPD_VirtualDevice getVirtualDeviceByID(int virtualDeviceID)
	{
		// Unknown virtual IDs return null.
		if (virtualDevices.containsKey(virtualDeviceID))
			return virtualDevices.get(virtualDeviceID);
		else
			return null;
	}

	/**
	 * 返回通过matchDevice()传入的手柄设备特征参数
	 * 
	 * @return OPD_FeatureSet    < 手柄设备特征参数 >
	 * 
	 */
	public OPD_FeatureSet getVirtualDeviceFeature()
	{
		if (mFeatureSet == null)
			printLog(Log.ERROR, "NeedDeviceCount Error, Check that you have called matchDevice()");
		return mFeatureSet;
	}

	/**
	 * 初始化，获得Activity Context<br>
	 * 
	 * @param context 调用活动实例的上下文
	 * 
	 */
	public void init(Context context)
	{
		// The Context is used later for binding, starting activities, broadcasting and creating
		// work modes.
		mContext = context;
		// Overwrites any package set earlier, so setRemoteServicePackageName has to follow init.
		remoteServicePackage = "com.talrario.gamesdk.phone";

		// Only fills an empty slot, so calling init again keeps the work mode already chosen.
		if (iWorkMode == null)
			iWorkMode = StandardWorkMode.getInstance();

	}

	
	/**
	 * 手动搜索控制器<br>
	 */
	public void manuallySearchDevice()
	{
		// Without a bound service this does nothing, and a RemoteException is only printed.
		if (opd_Service != null)
		{
			try
			{
				opd_Service.manuallySearchDevice();
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * 初始化控制器支持特性参数，调用OPD_DeviceMatchActivity()执行配对<br>
	 * 
	 * @param supportedFeatureSet  		< 应用支持的按键设备特征参数 >
	 * @param deviceNeeded         		< 应用需求的设备数 >
	 * @param isUseRemoteServiceMatch   < 是否使用远程服务进行设备配对操作 >
	 * 
	 */
	public void matchDevice(OPD_FeatureSet supportedFeatureSet, int deviceNeeded, boolean isUseRemoteServiceMatch)
	{
		// Requires both the binding and the agent ID from setAgentID; before that, nothing is
		// stored and only an error is logged.
		if (localAgentID == 0 || opd_Service == null)
			printLog(Log.ERROR, "onServiceConnecte error, maybe you didn't called OPD_AgentStart()");
		else
		{
			mAgentNeedDevice = deviceNeeded;
			mFeatureSet = supportedFeatureSet;
			// The feature lists replace the fields even when the remote path is not used, so
			// getVirtualDeviceFeature reflects this call either way.
			deviceOptionalFeatureList = supportedFeatureSet.getOptionalFeatureSet();
			deviceNeededFeatureList = supportedFeatureSet.getNeededFeatureSet();

			if (isUseRemoteServiceMatch == true)
			{
				// Feature values are sent to the service as decimal strings, with needed and
				// optional features in separate lists. Example: features 3 and 12 become "3" and
				// "12".
				ArrayList<String> optional = new ArrayList<String>();
				if (deviceOptionalFeatureList != null)
				{
					for (Integer s : deviceOptionalFeatureList)
						optional.add(String.valueOf(s));
				}
				ArrayList<String> needed = new ArrayList<String>();
				if (deviceNeededFeatureList != null)
				{
					for (Integer s : deviceNeededFeatureList)
						needed.add(String.valueOf(s));
				}
				try
				{
					// The service answers later through deviceFound, which builds the matching and
					// notifies the matched listener.
					opd_Service.matchDevice(optional, needed, deviceNeeded, localAgentID);
				}
				catch (RemoteException e)
				{
					onRemoteServiceError(e);
				}
			}
			else
			{
				Intent intent = new Intent();
				// The local matching screen is started by class name; results from it come back
				// through matchPhysicalDevice.
				intent.setClassName(mContext, "com.calvanex.api.ui.OPD_DeviceMatchActivity");
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * 控制器配对<br>
	 * 
	 * @param physicalDeviceIDList 存放映射ID列表
	 * @return	是否完成控制器的配对
	 * 
	 */
	public boolean matchPhysicalDevice(HashMap<Integer, Integer> physicalDeviceIDList)
	{
		boolean flag = false;
		synchronized (this)
		{
			// Keys are physical IDs and values are virtual IDs. Example: {5:0, 8:1} maps 5→0 and
			// 8→1 and creates virtual devices 0 and 1; if two keys share a value, the later one
			// replaces the virtual device in that slot.
			virtualDeviceMaps.clear();
			virtualDevices.clear();
			for (Integer key : physicalDeviceIDList.keySet())
			{
				int index = physicalDeviceIDList.get(key);

				OPD_VirtualDevice opdVirtualDevice = new OPD_VirtualDevice(index, 16385, isSupport8Directions);
				virtualDeviceMaps.put(key, index);
				virtualDevices.put(index, opdVirtualDevice);
				// Becomes true as soon as one entry is added, so an empty input returns false
				// after clearing any previous matching.
				flag = true;
			}
		}
		// Called even for an empty map, outside the lock, with the live map.
		onDeviceMatchedRecall(virtualDevices);
		return flag;
	}

	/**
	 *控制连接的设备<br>
	 * 
	 * @param deviceID 手柄设备ID
	 * @param OperateCode 手柄连接码
	 */
	public void operatePhysicalDeviceByID(int deviceID, int OperateCode)
	{
		// Only codes 10 and 11 reach the service; a RemoteException is printed and not reported as
		// a service error.
		if (OperateCode == 10 || OperateCode == 11)
		{
			if (opd_Service != null)
			{
				try
				{
					opd_Service.operatePhysicalDeviceById(deviceID, OperateCode);
				}
				catch (RemoteException e)
				{
					e.printStackTrace();
				}
			}
		}
		else
			printLog(Log.ERROR, "operatePhysicalDeviceByID(int physicalDeviceID, int operateCode) wrong param!");
	}

	/**
	 *API日志<br>
	 * 
	 * @param level 日志警告级别
	 * @param log 		 日志内容
	 * 
	 * 
	 */
	public void printLog(int level, String log)
	{
		// Null messages and all messages outside debug mode are dropped before the level check.
		if (log == null || !isDebug)
			return;

		// Levels other than the five Log priorities are silently ignored.
		switch (level)
		{
		case Log.VERBOSE:
			Log.v(TAG, log);
			break;
		case Log.DEBUG:
			Log.d(TAG, log);
			break;
		case Log.INFO:
			Log.i(TAG, log);
			break;
		case Log.WARN:
			Log.w(TAG, log);
			break;
		case Log.ERROR:
			Log.e(TAG, log);
			break;
		}

	}

	/**
	 * 移除所有的TouchModeKeyCombo<br>
	 * 
	 * 
	 */
	public void removeAllTouchModeKeyCombo()
	{
		// The current work mode keeps the combos it was given earlier.
		if (touchModeKeyComboList != null)
		{
			touchModeKeyComboList.clear();
		}

	}

	/**
	 * 注销OnConnectedDevicesUpdatedListener<br>
	 * 
	 */
	public void removeConnectedDeviceConnectionChangedListener()
	{
		onConnectedDevicesUpdatedListener = null;
	}

	/**
	 * 注销指定物理设备<br>
	 * 
	 * @param physicalDevice
	 * 
	 */

	public synchronized void removePhysicalDevice(OPD_PhysicalDevice physicalDevice)
	{
		// Removes the matching but, unlike disMatchPhysicalDevice, leaves the entry's status in
		// the connected list untouched.
		int physicalDeviceID = physicalDevice.mPhysicalDeviceID;
		Integer virtualDeviceID = virtualDeviceMaps.get(physicalDeviceID);
		if (virtualDeviceID == null)
			return;

		virtualDeviceMaps.remove(physicalDeviceID);
		virtualDevices.remove(virtualDeviceID);
	}

	/**
	 * 删除指定的按键组合<br>
	 * 
	 * @param keyComboName
	 * 
	 */
	public void removeTouchModeKeyCombo(String keyComboName)
	{
		// Removes only the first combo whose name equals keyComboName; names are compared with
		// equals, so a combo with a null name would throw here.
		if (touchModeKeyComboList == null || touchModeKeyComboList.isEmpty())
		{
			return;
		}

		int index = 0;
		int deleteIndex = -1;

		if (touchModeKeyComboList != null)
		{
			index = touchModeKeyComboList.size();
		}

		for (int i = 0; i < index; i++)
		{

			if (touchModeKeyComboList.get(i).getKeyComboName().equals(keyComboName))
			{
				deleteIndex = i;
				break;
			}

		}

		if (deleteIndex >= 0)
			touchModeKeyComboList.remove(deleteIndex);
	}

	/**
	 * 设置蜂鸣<br>
	 * 
	 * @param bluetoothDeviceID
	 * @param milliseconds
	 * 
	 */
	/*
	 * 无实际功能，预留接口
	 */
	public void setBeep(int bluetoothDeviceID, float milliseconds)
	{
	}

	/**
	 * 设置调试模式<br>
	 * 
	 * @param isDebug
	 * 
	 */
	public void setDebugMode(boolean isDebug)
	{
		// Affects printLog only.
		this.isDebug = isDebug;
	}

	/**
	 * 为Keyboard Workmode 设置按键映射文件<br>
	 * 
	 * @param hidKeyEventMappingFilename
	 * 
	 */
	public void setHidMappingProfile(String hidKeyEventMappingFilename)
	{
		if (hidKeyEventMappingFilename != null && !hidKeyEventMappingFilename.isEmpty())
		{
			this.hidKeyEventMappingFile = hidKeyEventMappingFilename;
		}
	}

	/**
	 * 设置虚拟键盘的显示和隐藏<br>
	 * 
	 * @param visibleFlag
	 * 
	 */
	public void setKeyboardModel(boolean visibleFlag)
	{
		// Showing sets the HID profile, switches to mode 4 and opens the keyboard screen; hiding
		// broadcasts the finish action and switches to mode 1. Without a bound service the mode
		// switch returns early but the activity or broadcast still happens.
		if (visibleFlag)
		{
			getInstance().setHidMappingProfile("opd_hidkey_config/opd_hidkey_mapping.xml");
			getInstance().setLocalAgentWorkMode(4);
			Intent intent = new Intent(mContext, OPD_KeyBoardActivity.class);
			mContext.startActivity(intent);
		}
		else
		{
			Intent intent = new Intent();
			intent.setAction(OPD_KeyBoardActivity.KEYBOARDACTIVITY_FINISH);
			mContext.sendBroadcast(intent);
			getInstance().setLocalAgentWorkMode(1);
		}

	}

	/**
	 * 设置当前应用的控制器工作模式<br>
	 * 
	 * @param workmode
	 * 
	 */
	public void setLocalAgentWorkMode(int workmode)
	{
		// Order: check the binding, skip unchanged modes, record the new mode, tell the service,
		// finish the old mode and detach its combo listener, pick and prepare the new one.
		if (opd_Service == null)
		{
			printLog(Log.ERROR, "ERROR! OPD_SERVICE NOT PREPARED");
			return;
		}
		// mAgentWorkMode starts at 1, so a first call with 1 changes nothing.
		if (mAgentWorkMode == workmode)
		{
			return;
		}

		// Recorded before the remote call, so a RemoteException does not roll the value back and
		// the local switch still goes ahead.
		mAgentWorkMode = workmode;

		printLog(Log.INFO, "setLocalAgentWorkMode ModeValue：" + workmode);
		try
		{
			opd_Service.setWorkMode(localAgentID, workmode);
		}
		catch (RemoteException e)
		{
			onRemoteServiceError(e);
		}

		// The outgoing mode is completed and loses the combo listener before being replaced, so it
		// stops reacting to combos.
		if (iWorkMode != null)
		{
			iWorkMode.onWorkModeCompleted();
			if (iWorkMode instanceof OPD_AbsTouchWorkMode)
			{
				((OPD_AbsTouchWorkMode) iWorkMode).removeComboKeyEventListener();
			}

		}

		// A value outside 1 to 4 is stored and sent, but keeps the previous work-mode object,
		// which is then completed and prepared again.
		if (3 == mAgentWorkMode)
		{
			// Each mode is fetched through its own getInstance, with the Context and the mapping
			// file stored on the agent when the switch happens.
			iWorkMode = MouseSimulateWorkMode.getInstance(mContext);

		}

		else if (2 == mAgentWorkMode)
		{
			iWorkMode = TouchScreenWorkMode.getInstance(mContext, touchScreenMappingFile);

		}
		else if (4 == mAgentWorkMode)
		{
			iWorkMode = HidSimulatorWorkMode.getInstance(mContext, hidKeyEventMappingFile);

		}
		else if (1 == mAgentWorkMode)
		{
			iWorkMode = StandardWorkMode.getInstance();

		}

		// Listener and combos are attached again because the mode object may be new or may have
		// been detached above.
		if (onTouchModeKeyComboEventListener != null && iWorkMode instanceof OPD_AbsTouchWorkMode)
		{
			((OPD_AbsTouchWorkMode) iWorkMode).setOnComboKeyEventListener(onTouchModeKeyComboEventListener);
			setSubTouchModeKeyCombo();
		}

		// Called last, so the new mode starts with its listener and combos already in place.
		iWorkMode.onWorkModePrepare();

	}

	/**
	 * 设置鼠标的颜色<br>
	 * 
	 * @param mouseColor
	 * 
	 */
	public void setMouseColor(int mouseColor)
	{
		// Only 0 and 1 are accepted; the value is stored in a static field shared by every cursor.
		if (mouseColor == 0 || mouseColor == 1)
		{
			BtCursor.mMouseColor = mouseColor;
		}
		else
			printLog(Log.ERROR, "ERROR: setMouseColor() wrong param!");

	}

	/**
	 * 设置鼠标的大小<br>
	 * 
	 * @param mouseSize
	 * 
	 */
	public void setMouseSize(float mouseSize)
	{
		// Bounds are exclusive: 10 and 200 are rejected, 10.5 and 199 are accepted.
		if (mouseSize > 10 && mouseSize < 200)
		{
			BtCursor.mMouseSize = mouseSize;
		}
		else
			printLog(Log.ERROR, "ERROR: setMouseSize() wrong param!");

	}

	/**
	 * 设置鼠标的速度<br>
	 * 
	 * @param mouseSpeed
	 * 
	 */
	public void setMouseSpeed(int mouseSpeed)
	{
		// Accepts 1 to 49 and writes a static field shared by every mouse work mode.
		if (mouseSpeed > 0 && mouseSpeed < 50)
		{
			MouseSimulateWorkMode.cursorScope = mouseSpeed;

		}
		else
			printLog(Log.ERROR, "ERROR: setMouseSpeed() wrong param!");

	}

	/**
	 * 将OnKeyboardVisiableChangedListener事件插入回调程序<br>
	 * 
	 * @param mPackageName
	 * 
	 */
	public void setOPD_OnKeyboardVisiableChangedRecall(String mPackageName)
	{

		// Public so that code outside the agent can raise the keyboard visibility notification.
		if (onKeyboardVisiableChangedListener != null)
		{
			onKeyboardVisiableChangedListener.onKeyboardVisiableChanged(mPackageName);
		}

	}

	/**
	 * 控制设备连接状态变化的事件监听
	 * 
	 * @param listener 事件监听接口对象
	 */
	public void setOnConnectedDeviceConnectionChangedListener(OPD_Agent.OPD_OnConnectedDevicesUpdatedListener listener)
	{
		// Each setter replaces the previous listener; passing null turns that notification off,
		// because every dispatcher checks for null.
		onConnectedDevicesUpdatedListener = listener;
	}

	/**
	 * 设备匹配状态变化的事件监听
	 * 
	 * @param listener 事件监听接口对象
	 */
	public void setOnDeviceMatchedListener(OPD_Agent.OPD_OnDeviceMatchedListener listener)
	{
		onDeviceMatchedListener = listener;
	}

	/**
	 * 设备发现状态变化的事件监听
	 * 
	 * @param listener 事件监听接口对象
	 */
	public void setOnDiscoveredDevicesUpdateListener(OPD_Agent.OPD_OnDiscoveredDevicesUpdatedListener listener)
	{
		onDiscoveredDevicesUpdatedListener = listener;
	}

	/**
	 * 虚拟手柄切换状态的事件监听
	 * 
	 * @param listener 事件监听接口对象
	 */
	public void setOnGamePadVisiableChangedListener(OPD_Agent.OPD_OnGamePadVisiableChangedListener listener)
	{
		onGamePadVisiableChangedListener = listener;
	}

	public void setOnKeyboardVisiableChangedListener(OPD_Agent.OPD_OnKeyboardVisiableChangedListener listener)
	{
		onKeyboardVisiableChangedListener = listener;
	}

	public void setOnPhysicalDevicesStateChangedListener(OPD_Agent.OPD_OnPhysicalDevicesStateChangedListener listener)
	{
		onPhysicalDevicesStateChangedListener = listener;
	}

	public void setOnScreenButtonVisiableChangedListener(OPD_Agent.OPD_OnScreenButtonVisiableChangedListener listener)
	{
		onScreenButtonVisiableChangedListener = listener;
	}

	public void setOnServiceConnectStateChangedListener(OPD_Agent.OPD_OnServiceConnectStateChangedListener listener)
	{
		onServiceConnectStateChangedListener = listener;
	}

	/**
	 * 设置触摸板组合按键的改变事件监听
	 * 
	 * @param touchModeKeyComboEventListener 事件监听接口对象
	 */
	public void setOnTouchWorkModeComboKeyListener(OPD_AbsTouchWorkMode.OPD_OnTouchModeKeyComboEventListener touchModeKeyComboEventListener)
	{
		// Applied to the current touch mode right away and kept for modes installed later.
		onTouchModeKeyComboEventListener = touchModeKeyComboEventListener;
		setSubTouchComboKeyListener(onTouchModeKeyComboEventListener);
	}

	/**
	 * 设置远程服务的包名<br>
	 * 
	 * @param remoteServicePackage
	 * 
	 */
	public void setRemoteServicePackageName(String remoteServicePackage)
	{
		// Null or empty names are rejected with a log and the previous package stays in place.
		if (remoteServicePackage != null && !remoteServicePackage.isEmpty())
			this.remoteServicePackage = remoteServicePackage;
		else
			printLog(Log.ERROR, "setRemoteServicePackageName() wrong param!");
	}

	/**
	 *设置远程服务配置<br>
	 * 
	 * @param settingName 设置名称，可为setting_search、setting_connect、setting_reconnect、setting_bluetoothconnect、setting_usbconnect
	 */
	public void setRemoteSetting(String settingName, boolean bool)
	{
		// Five names are accepted here; when the service is not bound, the change is only logged
		// and is not remembered for later.
		if ("setting_search".equals(settingName) || "setting_connect".equals(settingName) || "setting_reconnect".equals(settingName) || "setting_bluetoothconnect".equals(settingName)
				|| "setting_usbconnect".equals(settingName))
		{
			if (opd_Service != null)
			{
				try
				{
					opd_Service.setServerSetting(settingName, bool);
				}
				catch (RemoteException e)
				{
					e.printStackTrace();
				}
			}
			else
				printLog(Log.ERROR, "RemoteService unBind!");
		}
		else
		{
			printLog(Log.ERROR, "setRemoteSetting() wrong param!");
		}
	}

	/**
	 * 设置是否支持八方向<br>
	 * 
	 * @param support8Direction 传入是否支持八方向<br>
	 * 
	 */
	public void setSupportDpadEightDirection(boolean support8Direction)
	{
		// Only virtual devices created afterwards pick up the new value.
		isSupport8Directions = support8Direction;
	}

	/**
	 * 设置触摸屏映射配置<br>
	 * 
	 * @param touchScreenMappingFile 触摸屏的映射文件的名称
	 * 
	 */
	public void setTouchScreenMappingProfile(String touchScreenMappingFile)
	{
		// Read only when setLocalAgentWorkMode installs mode 2, so a change made while mode 2 is
		// active is used on the next switch to it.
		if (touchScreenMappingFile != null && !touchScreenMappingFile.isEmpty())
			this.touchScreenMappingFile = touchScreenMappingFile;
	}

	/**
	 * 设置用户按键值对，无实际功能，预留接口<br>
	 * 
	 * @param userKeyCodeMappingFile 与用户按键的映射xml文件名称<br>
	 * 
	 */
	public void setUserKeyCodeMappingProfile(String userKeyCodeMappingFile)
	{
	}

	/**
	 * 设置控制器震动<br>
	 * 
	 * @param deviceID
	 * @param strength
	 * @param motorType
	 * 
	 */
	/*
	 * 无使用功能，预留接口
	 */
	public void setVibration(int deviceID, float strength, float motorType)
	{
	}

	/**
	 * 写日志<br>
	 * 
	 */
	protected void writeToLogFile(String content)
	{
		try
		{
			// Writes under the external storage root, creating the folder when it is missing.
			String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/OPDAPI/";
			File dir = new File(saveDir);
			if (!dir.exists() || !dir.isDirectory())
				dir.mkdirs();
			File file = new File(dir, "opdlog.txt");
			// The header is written only when the file is first created; after that each call
			// appends its content.
			if (!file.exists())
			{
				file.createNewFile();
				content = "手柄按键数据发送延时报告" + "\n" + "\n" + content;
			}

			// Append mode keeps the earlier reports; IO failures are printed and swallowed.
			FileWriter fwriter = new FileWriter(file, true);
			PrintWriter pwriter = new PrintWriter(fwriter);
			pwriter.print(content);
			pwriter.close();
			fwriter.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Invoked from the service callback on the thread delivering it, with the live connected list.
	 */
	public interface OPD_OnConnectedDevicesUpdatedListener
	{
		public void onConnectedDevicesUpdated(ArrayList<OPD_PhysicalDevice> connectedPhysicalDeviceList);
	}

	/**
	 * Invoked with the live virtual device map after deviceFound or matchPhysicalDevice.
	 */
	public interface OPD_OnDeviceMatchedListener
	{

		public void onDeviceMatched(HashMap<Integer, OPD_VirtualDevice> virtualDevices);

	}

	public interface OPD_OnDiscoveredDevicesUpdatedListener
	{
		public void onDiscoveredDevicesUpdated(ArrayList<OPD_PhysicalDevice> discoveredPhysicalDeviceList);
	}

	/**
	 * Receives the visibility flag as it was before the menu combo inverted it.
	 */
	public interface OPD_OnGamePadVisiableChangedListener
	{
		public void onGamePadVisiableChanged(boolean visiable);
	}

	public interface OPD_OnKeyboardVisiableChangedListener
	{
		public void onKeyboardVisiableChanged(String packageName);
	}

	/**
	 * Invoked for every device state callback while not paused, matched or not; the virtual ID in
	 * the event is -1 for unmatched devices.
	 */
	public interface OPD_OnPhysicalDevicesStateChangedListener
	{
		public void onPhysicalDevicesStateChanged(OPD_StateEvent stateEvent);

	}

	public interface OPD_OnScreenButtonVisiableChangedListener
	{
		public void onScreenButtonVisiableChanged(boolean visiable);
	}

	/**
	 * Receives 16385 after registration, 16384 on disconnect or remote errors, and 16386 when the
	 * service package is missing.
	 */
	public interface OPD_OnServiceConnectStateChangedListener
	{
		public void onServiceConnectStateChanged(OPD_ServiceStateEvent serviceStateEvent);
	}
}
