/*
 * Wraps one virtual input device. Its update methods take raw key, motion and connection-state
 * input, keep the latest key and motion event per code plus the latest state event, and pass each
 * on to an optional listener. Key and motion events also go, in arrival order, to every combo
 * state machine added with addKeyCombo. A finished combo returns through updateKeyComboEvent to
 * the combo listener. In eight-direction mode, updateKeyValue first releases any held direction
 * keys, then merges direction presses into combined key codes, using a bit mask held in lastMask.
 */
package com.calvanex.api;

import android.util.Log;

import com.calvanex.api.combokey.OPD_KeyCombo;
import com.calvanex.api.combokey.OPD_KeyComboStateMachine;
import com.calvanex.api.combokey.OPD_KeyComboStateMachine.OnKeyComboFinishedListener;
import com.calvanex.api.opd_event.OPD_KeyEvent;
import com.calvanex.api.opd_event.OPD_MotionEvent;
import com.calvanex.api.opd_event.OPD_StateEvent;

import java.util.ArrayList;
import java.util.HashMap;
import com.calvanex.api.opd_event.OPD_TouchEvent;

/**
 * 虚拟设备类，封装用于操作虚拟设备的方法。
 */
public class OPD_VirtualDevice {
	/** 当前虚拟设备对应的物理设备名称 */
	private String mPhysicalDeviceName = "";
	/** 组合键组合状态机集合 */
	private ArrayList<OPD_KeyComboStateMachine> comboKeyStateMachineList = new ArrayList<OPD_KeyComboStateMachine>();
	/** 虚拟设备连接状态 */
	private int mConnectState;
	/** 存储各键值最近一次的按键事件 */
	private HashMap<Integer, OPD_KeyEvent> deviceKeyValuesMap = new HashMap<Integer, OPD_KeyEvent>();
	/** 存储手感事件 */
	private HashMap<Integer, OPD_MotionEvent> deviceMotionMap = new HashMap<Integer, OPD_MotionEvent>();
	/** 当前设备的虚拟设备ID */
	private int mVirtualDeviceID;
	/** 是否模拟8方向 */
	private boolean isEightDirection = false;
	/** 模拟8方向：方向掩码转键值Map */
	private HashMap<Integer, Integer> mValue2KeyCodeMap = new HashMap<Integer, Integer>();
	/** 模拟8方向：键值转方向掩码Map */
	private HashMap<Integer, Integer> mKeyCode2ValueMap = new HashMap<Integer, Integer>();
	/** 模拟8方向当前的方向掩码 */
	private int lastMask;
	/** 当前设备状态事件*/
	private OPD_StateEvent currentDeviceState;
	
	/** 虚拟设备按键监听器 */
	private OPD_VirtualDevice.OPD_OnKeyEventListener opdKeyEventListener;
	/** 虚拟设备手感监听器 */
	private OPD_VirtualDevice.OPD_OnMotionEventListener opdMotionEventListener;
	/** 虚拟设备组合键监听器 */
	private OPD_VirtualDevice.OPD_OnKeyComboEventListener onKeyComboEventListener;
	/** 虚拟设备状态监听器 */
	private OPD_VirtualDevice.OPD_OnStateChangeListener opdOnStateChangeListener;

	/**
	 * The connection state comes from the caller, and the direction tables are filled only when
	 * isEightDirection is true. Otherwise both maps stay empty and updateKeyValue passes every key
	 * through unchanged.
	 */
	public OPD_VirtualDevice(int virtualDeviceID, int state,  boolean isEightDirection) {
		this.mVirtualDeviceID = virtualDeviceID;
		this.mConnectState = state;
		this.isEightDirection = isEightDirection;
		if (isEightDirection) {
			// Single-bit masks 0x0001, 0x0002, 0x0004 and 0x0008 map to single keys. Each combined
			// mask is one of 0x0001/0x0002 ORed with one of 0x0004/0x0008, for example
			// 0x0001|0x0004 = 0x0005.
			mValue2KeyCodeMap.put(0x0001, 4116);
			mValue2KeyCodeMap.put(0x0002, 4117);
			mValue2KeyCodeMap.put(0x0004, 4119);
			mValue2KeyCodeMap.put(0x0008, 4138);
			mValue2KeyCodeMap.put(0x0005, 8235);
			mValue2KeyCodeMap.put(0x0006, 8236);
			mValue2KeyCodeMap.put(0x0009, 8254);
			mValue2KeyCodeMap.put(0x000a, 8255);
			
			// Exact inverse of mValue2KeyCodeMap, so a mask found by key code can be turned back
			// into a key code.
			mKeyCode2ValueMap.put(4116, 0x0001);
			mKeyCode2ValueMap.put(4117, 0x0002);
			mKeyCode2ValueMap.put(4119, 0x0004);
			mKeyCode2ValueMap.put(4138, 0x0008);
			mKeyCode2ValueMap.put(8235, 0x0005);
			mKeyCode2ValueMap.put(8236, 0x0006);
			mKeyCode2ValueMap.put(8254, 0x0009);
			mKeyCode2ValueMap.put(8255, 0x000a);
		}
	}

	/** 分发按键到监听器和组合键状态机 */
	private void dispatchKeyEvent(final OPD_KeyEvent opd_KeyEvent) {
		String format;
		// A value of 1 is logged as a release and any other value as a press, matching how
		// updateKeyValue treats 0 as pressed.
		if (opd_KeyEvent.getKeyValue() == 1) {
			format ="抬起";
		} else {
			format = "按下";
		}
		OPD_Agent.getInstance().printLog(Log.INFO, opd_KeyEvent.getKeyCode() + format);
		// The map is updated before the listener runs, so a listener calling getKeyEventByKeyCode
		// sees this event. A later event for the same code replaces it.
		deviceKeyValuesMap.put(opd_KeyEvent.getKeyCode(), opd_KeyEvent);
		if (opdKeyEventListener != null) {
			opdKeyEventListener.onKeyEvent(opd_KeyEvent);
		}
		/* 分发按键事件给状态机 */
		for (final OPD_KeyComboStateMachine machine : comboKeyStateMachineList) {
			if (machine == null) {
				continue;
			}
			// Each machine checks the event on the caller's thread, so events reach it in the order
			// they come and before a later update changes the stored event.
			machine.opdStateMachineCheck(opd_KeyEvent);
		}
	}

	/** 组合键完成后通知组合键监听器 */
	final void updateKeyComboEvent(OPD_KeyCombo keyCombo) {
		// The listener is read when the combo finishes, not when it was added, so setting or
		// removing it later takes effect for existing combos.
		if (onKeyComboEventListener != null) {
			onKeyComboEventListener.onKeyComboEvent(keyCombo);
		}
	}

	/** 添加自定义组合键 */
	public void addKeyCombo(final OPD_KeyCombo keyCombo) {
		// Each combo gets its own state machine, whose finish callback goes back through this
		// device to the current combo listener.
		final OPD_KeyComboStateMachine keyComboStateMachine = new OPD_KeyComboStateMachine(keyCombo);
		keyComboStateMachine.setOnKeyComboFinishedListener(new OPD_KeyComboStateMachine.OnKeyComboFinishedListener() {
			
			@Override
			public void keyComboFinished(OPD_KeyCombo opdKeyCombo) {
				updateKeyComboEvent(opdKeyCombo);
			}
		});
		if (!(comboKeyStateMachineList.contains(keyComboStateMachine))) {
			comboKeyStateMachineList.add(keyComboStateMachine);
		}
	}

	/** 获取虚拟设备连接状态 */
	public int getConnectionState() {
		return mConnectState;
	}

	/** 通过键值获取键事件 */
	public OPD_KeyEvent getKeyEventByKeyCode(int keyCode) {
		// Returns null for a key code that has never been dispatched.
		return deviceKeyValuesMap.get(keyCode);
	}

	/** 通过手感方向键键值获取手感事件 */
	public OPD_MotionEvent getMotionEventByKeyCode(int motionKeyCode) {
		// Returns null for a motion code that has never been received.
		return deviceMotionMap.get(motionKeyCode);
	}

	/** 获取当前虚拟设备对应的物理设备名称 */
	public String getPhysicalDeivceName() {
		return mPhysicalDeviceName;
	}

	/** 获取虚拟设备电量（未实现，固定返回0） */
	public int getPowerState() {
		//TODO  查询虚拟设备电量，未实现
		OPD_Agent.getInstance().printLog(Log.INFO, "OPD_VirtualDevice getPowerState() has not implemented! ");		
		return 0;
	}

	/** 获得当前状态事件 */
	public OPD_StateEvent getStateEvent() {
		return currentDeviceState;
	}
	
	/** 获取当前虚拟设备ID */
	public int getVirtualDeviceID() {
		return mVirtualDeviceID;
	}

	/** 移除用户自定义组合键回调事件监听器 */
	public void removeComboKeyEventListener() {
		onKeyComboEventListener = null;
	}

	/** 移除虚拟设备按键监听器 */
	public void removeKeyEventListener() {
		opdKeyEventListener = null;
	}

	/** 移除虚拟设备手感事件监听器 */
	public void removeMotionEventListener() {
		opdMotionEventListener = null;
	}

	/** 移除虚拟设备状态事件监听器 */
	public void removeStateChangeListener() {
		opdOnStateChangeListener = null;
	}
	
	/** 设置虚拟设备按键监听器 */
	public void setKeyEventListener(OPD_VirtualDevice.OPD_OnKeyEventListener opdKeyEventListener) {
		this.opdKeyEventListener = opdKeyEventListener;
	}

	/** 设置虚拟设备手感事件监听器 */
	public void setMotionEventListener(OPD_VirtualDevice.OPD_OnMotionEventListener opdMotionEventListener) {
		this.opdMotionEventListener = opdMotionEventListener;
	}

	/** 设置虚拟设备组合键监听器 */
	public void setOnComboKeyEventListener(OPD_VirtualDevice.OPD_OnKeyComboEventListener onKeyComboEventListener) {
		this.onKeyComboEventListener = onKeyComboEventListener;
	}

	/** 设置虚拟设备状态事件监听器 */
	public void setOnStateChangeListener(OPD_VirtualDevice.OPD_OnStateChangeListener opdOnStateChangeListener) {
		this.opdOnStateChangeListener = opdOnStateChangeListener;
	}

	/** 设置当前设备对应的物理设备名称 */
	public void setPhysicalDeviceName(String physicalDeviceName) {
		this.mPhysicalDeviceName = physicalDeviceName;
	}

	/** 更新设备键事件并进行分发 */
	public void updateKeyValue(int virtualDeviceId, int keyCode, int keyValue, long eventTime) {
		// 判断是否模拟8方向
		if (mKeyCode2ValueMap.containsKey(keyCode) && isEightDirection) {
			// 如果当前虚拟设备为8方向，且当前键值为keymap，则分组合键处理
			if (keyValue == 0) {
				// 当前是按下键，因为8方向状态，所有其他按下的键松开
				for (int preKeyCode : deviceKeyValuesMap.keySet()) {
					// Every stored direction key that is still down (value 0) is turned into a
					// release before the new press is handled.
					OPD_KeyEvent opd_KeyEvent2 = deviceKeyValuesMap.get(preKeyCode);
					if (mKeyCode2ValueMap.containsKey(preKeyCode)
							&& opd_KeyEvent2.getKeyValue() == 0) {
						// The stored event object is changed in place and dispatched again, so its
						// map entry becomes a release stamped with the current time.
						opd_KeyEvent2.setKeyValue(1);
						opd_KeyEvent2.setEventTime(System.currentTimeMillis());
						dispatchKeyEvent(opd_KeyEvent2);
					}
				}
				int keymask = mKeyCode2ValueMap.get(keyCode);
				// Example: lastMask 0x0001 and a press of the 0x0004 key give 0x0005, a valid
				// direction, so the key code becomes 8235. With 0x0001 and 0x0002, the result
				// 0x0003 is not in the table, so the pressed code and lastMask stay as they were.
				int newMask = lastMask | keymask;
				// 只有合并后的掩码是合法方向时才采用
				if (mValue2KeyCodeMap.containsKey(newMask)) {
					keyCode = mValue2KeyCodeMap.get(newMask);
					lastMask = newMask;
				}
			} else {
				//当前是抬起键，因为8方向状态，所有其他按下的键松开
				for (int preKeyCode : deviceKeyValuesMap.keySet()) {
					// Same release pass as for a press: held direction keys are released and
					// re-dispatched before the mask is reduced.
					OPD_KeyEvent opd_KeyEvent2 = deviceKeyValuesMap.get(preKeyCode);
					if (mKeyCode2ValueMap.containsKey(preKeyCode)
							&& opd_KeyEvent2.getKeyValue() == 0) {
						opd_KeyEvent2.setKeyValue(1);
						opd_KeyEvent2.setEventTime(System.currentTimeMillis());
						dispatchKeyEvent(opd_KeyEvent2);
						keyValue = 0;
					}
				}
				if (mKeyCode2ValueMap.containsKey(keyCode)) {
					int curKeyValue = mKeyCode2ValueMap.get(keyCode);
					// XOR with 0xf clears only this key's bits within the low four bits. Example:
					// lastMask 0x0005, releasing the 0x0001 key gives 0x0005 & 0x000e = 0x0004, so
					// the code dispatched becomes 4119.
					lastMask &= (0xf ^ curKeyValue);
					if (lastMask == 0) {
						// When no direction bits remain, nothing is dispatched for this release.
						return;
					} else {
						keyCode = mValue2KeyCodeMap.get(lastMask);
					}
				}
			}
		}
		// In eight-direction mode the code dispatched here can be the combined key code from the
		// table rather than the one passed in.
		dispatchKeyEvent(new OPD_KeyEvent(virtualDeviceId, keyCode, keyValue, eventTime));
	}

	/** 更新设备手感事件并进行分发 */
	public void updateMotionValue(int virtualDeviceId, int motionCode, float[] values,
			long eventTime) {
		final OPD_MotionEvent opd_MotionEvent = new OPD_MotionEvent(virtualDeviceId, motionCode, values, eventTime);
		// Only the latest motion event per motion code is kept, and it is stored before the
		// listener runs.
		deviceMotionMap.put(motionCode, opd_MotionEvent);
		if (opdMotionEventListener != null) {
			opdMotionEventListener.onMotionEvent(opd_MotionEvent);
		}
		/* 触发状态机 */
		for (final OPD_KeyComboStateMachine machine : comboKeyStateMachineList) {
			if (machine == null) {
				continue;
			}
			// Motion events reach the combo machines the same way as key events, in order.
			machine.opdStateMachineCheck(opd_MotionEvent);
		}
	}

	/** 更新设备状态并进行分发 */
	public void updateState(int physicalDeviceId, String keyLayoutPath, String psysicalDeviceName, int connectState, long eventTime) {
		currentDeviceState = new OPD_StateEvent(physicalDeviceId, keyLayoutPath, psysicalDeviceName, connectState, eventTime);
		// The connection state is updated before the listener is notified, so getConnectionState
		// inside the callback returns the new value.
		mConnectState = connectState;
		if (opdOnStateChangeListener != null) {
			opdOnStateChangeListener.OPD_StateEvent(currentDeviceState);
		}
	}

	/** 
	 * 组合键监听接口 
	 * */
	public interface OPD_OnKeyComboEventListener {
		public void onKeyComboEvent(OPD_KeyCombo keyCombo);
	}

	/** 
	 * 虚拟设备按键监听接口 
	 * */
	public interface OPD_OnKeyEventListener {
		public void onKeyEvent(OPD_KeyEvent keyEvent);
	}

	/** 
	 * 虚拟设备手感监听接口 
	 * */
	public interface OPD_OnMotionEventListener {
		public void onMotionEvent(OPD_MotionEvent motionEvent);
	}

	/** 
	 * 虚拟设备状态监听接口 
	 * */
	public interface OPD_OnStateChangeListener {
		public void OPD_StateEvent(OPD_StateEvent stateEvent);
	}

	/**
	 * 虚拟设备触屏监听接口
	 */
	public interface OPD_OnTouchEventListener{
		public void onTouchEvent(OPD_TouchEvent touchEvent);
	}
}
