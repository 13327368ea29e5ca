package com.calvanex.api.opd_event;

/**
 * @Name: OPD_MotionEvent
 * @Desctiption: 虚拟设备动作事件
 * @Parameter : 
 * 
 */
public class OPD_MotionEvent implements OPD_IEvent {

	/** X轴滑动事件 */
	public static final int AXIS_X = 12289;
	/** Y轴滑动事件 */
	public static final int AXIS_Y = 12290;
	/** Z轴滑动事件 */
	public static final int AXIS_Z = 12291;
	/** RX轴滑动事件 */
	public static final int AXIS_RX = 12293;
	/** RY轴滑动事件 */
	public static final int AXIS_RY = 12294;
	/** RZ轴滑动事件 */
	public static final int AXIS_RZ = 12295;
	/** 左摇杆事件 */
	public static final int AXIS_LJOY = 12288;
	/** 右摇杆事件 */
	public static final int AXIS_RJOY = 12292;
	/** TRIGGER滑动事件 */
	public static final int AXIS_TRIGGER = 12296;
	/** L-TRIGGER滑动事件 */
	public static final int AXIS_LTRIGGER = 12297;
	/** R-TRIGGER滑动事件 */
	public static final int AXIS_RTRIGGER = 12298;

	/**
	 * keyCode holds an AXIS_ constant, all in 12288 to 12298.
	 */
	private int deviceID;
	private long keyEventTime;
	/** 动作事件的按键键值 */
	private int keyCode;
	/** 动作事件的动作值浮点数组 */
	private float[] motionValue;

	/**
	 * @Name: OPD_MotionEvent
	 * @Desctiption: 设置动作事件信息
	 * @Parameter : 
	 * @param  deviceID 设备ID
	 * @param keyCode  按键键值
	 * @param motionValue  动作事件的动作值浮点数组
	 * @param eventTime 事件发生时间
	 * @ReturnType: null
	 * 
	 */
	public OPD_MotionEvent(int deviceID, int keyCode, float[] motionValue,
			long eventTime) {
		this.deviceID = deviceID;
		this.keyCode = keyCode;
		// The array is kept as given and getMotionValue hands back that same array, so writes by
		// the caller or receiver change this event. Its length is not checked; the example
		// listener reads three entries.
		this.motionValue = motionValue;
		keyEventTime = eventTime;
	}

	/**
	 * @Name: getVirtualDeviceID
	 * @Desctiption: 获取动作事件虚拟设备ID
	 * @Parameter : null
	 * @ReturnType: int 虚拟设备ID
	 * 
	 */
	@Override
	public int getVirtualDeviceID() {
		return deviceID;
	}

	/**
	 * @Name: getEventTime
	 * @Desctiption: 获取动作事件的动作发生时间
	 * @Parameter : null
	 * @ReturnType: long 动作事件的动作发生时间
	 * 
	 */
	@Override
	public long getEventTime() {
		return keyEventTime;
	}

	/**
	 * @Name: setDeviceID
	 * @Desctiption: 为动作事件设置新的虚拟设备ID
	 * @Parameter :
	 * @param deviceID 动作事件新的虚拟设备ID
	 * @ReturnType: null
	 * 
	 */
	public void setDeviceID(int deviceID) {
		// The device ID is the only field that can change after construction.
		this.deviceID = deviceID;
	}

	/**
	 * @Name: getKeyCode
	 * @Desctiption: 获取动作事件的按键键值
	 * @Parameter :
	 * @ReturnType: int 动作事件的按键键值
	 * 
	 */
	public int getKeyCode() {
		return keyCode;
	}

	/**
	 * @Name: getMotionValue
	 * @Desctiption: 获取动作事件的动作值浮点数组
	 * @Parameter : null
	 * @ReturnType: float[] 动作事件的动作值浮点数组
	 * 
	 */
	public float[] getMotionValue() {
		return motionValue;
	}
}
