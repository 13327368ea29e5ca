package com.calvanex.api;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.calvanex.api.opd_event.OPD_KeyEvent;
import com.calvanex.api.opd_event.OPD_MotionEvent;
import com.calvanex.api.opd_event.OPD_ServiceStateEvent;
import com.calvanex.api.opd_event.OPD_StateEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Wraps the shared OPD_Agent. The matched virtual devices and the requested feature codes are kept
 * per instance.
 */
public final class OPD_Controller {

	final Context context;

	public OPD_Controller(Context context) {
		this.context = context;
	}
	/**
	 * 获取这个类的实例
	 * **/
	public final static synchronized OPD_Controller getInstance(Context context) {
		// Returns one shared controller for the same context, so state set up by init is seen
		// through every later call; another context gets a controller of its own.
		if (instance == null || instance.context != context) {
			instance = new OPD_Controller(context);
		}
		return instance;
	}

	private static OPD_Controller instance;

	HashMap<Integer, OPD_VirtualDevice> virtualDeviceMap = new HashMap<Integer, OPD_VirtualDevice>();
	private List<Integer> featureList = new ArrayList<Integer>();

	// Maps a directional axis key code to the key code of its motion event
	private int getLorRMotionEvent(int motionKeyCode) {
		// A stick's axis codes share one motion event, keyed by the code just below them. For
		// example, 12293, 12294 and 12295 all read 12292. Every other code gives -1.
		int motionkey = -1;
		switch (motionKeyCode) {
		case 12289:
		case 12290:
		case 12291:
			motionkey = 12288;
			break;
		case 12293:
		case 12294:
		case 12295:
			motionkey = 12292;
			break;
		case 12297:
		case 12298:
			motionkey = 12296;
			break;

		default:
			break;
		}
		return motionkey;
	}

	final void matchDevice(int maxDeviceCount, boolean isAutoAssign) {
		OPD_FeatureSet OPD_FeatureSet = new OPD_FeatureSet();
		// A fresh feature set is built for each match, and addInputFeature drops repeated codes
		// from featureList.
		for (Integer integer : featureList) {
			OPD_FeatureSet.addInputFeature(integer);
		}
		OPD_Agent.getInstance().matchDevice(OPD_FeatureSet, maxDeviceCount,
				isAutoAssign);
	}

	public final void exit() {
		OPD_Agent.getInstance().OPD_AgentDestroy();
	}

	public final float getAxisValue(int motionKeyCode, int deviceID) {
		// Returned unchanged when the device is not matched or has no such motion event.
		float motionEventValue = -0.0f;
		// index into the motion value array
		int index = -1;
		// The first code of each group reads element 0 of the value array, the second element 1
		// and the third element 2. For example, 12294 reads element 1 of event 12292.
		switch (motionKeyCode) {
		case 12289:
		case 12293:
		case 12297:
			index = 0;
			break;
		case 12290:
		case 12294:
		case 12298:
			index = 1;
			break;
		case 12291:
		case 12295:
			index = 2;
			break;
		default:
			break;
		}
		if (virtualDeviceMap.containsKey(deviceID)) {
			OPD_MotionEvent motionEvent = virtualDeviceMap.get(deviceID)
					.getMotionEventByKeyCode(getLorRMotionEvent(motionKeyCode));// lr
			// 区分处理
			if (null != motionEvent) {
				motionEventValue = motionEvent.getMotionValue()[index];
				printLog(Log.INFO, "虚拟设备ID：" + deviceID + ":"
						+ motionEventValue);
			}
		}
		return motionEventValue;
	}

	public final int getKeyCode(int deviceButtonKeyCode, int deviceID) {
		// -1 means the device is not matched or has no event for this button.
		int keyCode = -1;
		if (virtualDeviceMap.containsKey(deviceID)) {
			OPD_KeyEvent keyEvent = virtualDeviceMap.get(deviceID)
					.getKeyEventByKeyCode(deviceButtonKeyCode);
			if (null != keyEvent) {
				keyCode = keyEvent.getKeyValue();
				printLog(Log.INFO, "虚拟设备ID：" + deviceID + ":" + keyCode);
			}
		}
		return keyCode;
	}

	public final int getMatchedDeviceCount() {
		return virtualDeviceMap.size();
	}

	public final int getVirtualDeviceState(int virtualDeviceID) {
		// 0 when the device is unknown or reports no state event.
		int stateCode = 0;
		if (virtualDeviceMap.containsKey(virtualDeviceID)) {
			OPD_StateEvent stateEvent = virtualDeviceMap.get(virtualDeviceID)
					.getStateEvent();
			if (null != stateEvent) {
				stateCode = stateEvent.getStateCode();
				printLog(Log.INFO, "虚拟设备ID：" + virtualDeviceID + ": 状态码 :"
						+ stateCode);
			}

		}
		return stateCode;
	}

	public final void init(String inputFeatureCode, final int deviceCount,
			boolean isDebugmode, final boolean isAutoAssign,
			boolean isHandleEightWay) {

		// Codes are read from a comma-separated string or a single code; an empty string adds
		// nothing. Each piece goes through Integer.valueOf, so blank or spaced pieces throw
		// NumberFormatException. Calling init again appends to the same list.
		if (inputFeatureCode.length() > 0) {
			String[] inputFeatureStr = inputFeatureCode.split(",");
			for (int count = 0; count < inputFeatureStr.length; count++) {
				featureList.add(Integer.valueOf(inputFeatureStr[count]));
			}
		}

		OPD_Agent.getInstance().init(this.context);
		OPD_Agent.getInstance().setDebugMode(isDebugmode);
		OPD_Agent.getInstance().setSupportDpadEightDirection(isHandleEightWay);
		// 监听服务是否启动
		OPD_Agent.getInstance().setOnServiceConnectStateChangedListener(
				new OPD_Agent.OPD_OnServiceConnectStateChangedListener() {

					@Override
					public void onServiceConnectStateChanged(
							OPD_ServiceStateEvent event) {
						// Only 16385 starts matching. 16384 is only logged, and 16386 asks the
						// user to install the service.
						switch (event.getStateCode()) {
						case 16385:
							matchDevice(deviceCount, isAutoAssign);
							break;
						case 16384:
							printLog(Log.WARN,
									"OPD_ServiceStateEvent SERVICE_DISCONNECTED!");
							break;
						case 16386:
							Toast.makeText(context, "请先安装服务端", Toast.LENGTH_LONG)
									.show();
							break;

						default:
							break;
						}
					}
				});
		OPD_Agent.getInstance().OPD_AgentStart();
		OPD_Agent.getInstance().setOnConnectedDeviceConnectionChangedListener(
				new OPD_Agent.OPD_OnConnectedDevicesUpdatedListener() {

					@Override
					public void onConnectedDevicesUpdated(
							ArrayList<OPD_PhysicalDevice> devices) {
						// Every change in connected devices rematches with the same limits given
						// to init.
						matchDevice(deviceCount, isAutoAssign);
					}

				});
		OPD_Agent.getInstance().setOnDeviceMatchedListener(
				new OPD_Agent.OPD_OnDeviceMatchedListener() {

					@Override
					public void onDeviceMatched(
							HashMap<Integer, OPD_VirtualDevice> virtualDeviceMaps) {
						// Keeps the map object handed over by the agent, so the getters read the
						// latest map delivered.
						virtualDeviceMap = virtualDeviceMaps;
					}
				});

	}

	public final void onPause() {
		OPD_Agent.getInstance().OPD_AgentPause();
	}

	public final void onResume() {
		OPD_Agent.getInstance().OPD_AgentResume();
	}

	/**
	 * 显示log
	 * */
	public void printLog(int showLevel, String showContent) {
		OPD_Agent.getInstance().printLog(showLevel, showContent);
	}

}
