package com.calvanex.api.opd_event;

/**
 * @Name: OPD_StateEvent
 * @Desctiption: 虚拟设备状态事件
 * @Parameter : null 
 * 
 */
public class OPD_StateEvent implements OPD_IEvent {

	/** 设备断开连接 */
	public static final int ACTION_DISCONNECTED = 16384;
	/** 设备连接成功 */
	public static final int ACTION_CONNECTED = 16385;
	/** 设备正在连接*/
	public static final int ACTION_CONNECTING = 16386;
	/** 设备开始连接*/
	public static final int ACTION_STARTCONNECT = 16387;

	/**  已知设备数量 */
	public static final int INFO_KNOWN_DEVICE_COUNT = 16388;
	/**
	 * INFO_ codes share the stateCode field with the ACTION_ codes, so one event reports either a
	 * state or a count.
	 */
	public static final int INFO_ACTIVE_DEVICE_COUNT = 16389;
	private int deviceID;
	private long stateEventTime;
	private int stateCode;
	private String deviceName;
	private String deviceAddress;
	/**
	 * Not set by the constructor; stays 0 until setPhysicalDeviceID is called.
	 */
	private int physicalDeviceID;

	/**
	 * @Name: OPD_StateEvent
	 * @Desctiption: 设置状态事件信息
	 * @Parameter :  
	 * @param maxSlot 
	 * 设备ID
	 * @param deviceName
	 *            设备名
	 * @param deviceAddress
	 *            设备地址
	 * @param stateCode
	 *            状态code
	 * @param eventTime
	 *            事件时间
	 * @ReturnType: null
	 * 
	 */
	public OPD_StateEvent(int maxSlot, String deviceName,
			String deviceAddress, int stateCode, long eventTime) {
		// The maxSlot argument is what getVirtualDeviceID returns.
		this.deviceID = maxSlot;
		this.deviceName = deviceName;
		this.deviceAddress = deviceAddress;
		this.stateCode = stateCode;
		stateEventTime = eventTime;
	}

	/**
	 * @Name: getVirtualDeviceID
	 * @Desctiption: 获取状态事件的虚拟设备ID
	 * @Parameter : null
	 * @ReturnType: int 获取状态事件的虚拟设备ID
	 * 
	 */
	@Override
	public int getVirtualDeviceID() {
		return deviceID;
	}

	/**
	 * @Name: getEventTime
	 * @Desctiption: 获取状态事件的事件发生时间
	 * @Parameter : null
	 * @ReturnType: long 状态事件的事件发生时间
	 * 
	 */
	@Override
	public long getEventTime() {
		return stateEventTime;
	}

	/**
	 * @Name: getStateCode
	 * @Desctiption: 获取状态事件的状态code
	 * @Parameter : null
	 * @ReturnType: int 状态事件的状态code
	 * 
	 */
	public int getStateCode() {
		return stateCode;
	}

	/**
	 * @Name: setStateCode
	 * @ Desctiption: 为状态事件设置新的状态code
	 * @Parameter :
	 * @param stateCode 为状态事件设置新的状态code
	 * @ReturnType: null
	 * 
	 */
	public void setStateCode(int stateCode) {
		// Listeners forward this same object, so changing the code after dispatch changes what the
		// receiver sees.
		this.stateCode = stateCode;
	}

	/**
	 * @Name: setPhysicalDeviceID
	 * @Desctiption: 为状态事件设置新的物理设备ID
	 * @Parameter :
	 * @param setPhysicalDeviceID 为状态事件设置新的物理设备ID
	 * @ReturnType: null
	 * 
	 */
	public void setPhysicalDeviceID(int setPhysicalDeviceID) {
		this.physicalDeviceID = setPhysicalDeviceID;
	}

	/**
	 * @Name: getPhysicalDeviceID
	 * @Desctiption: 获取状态事件的对应的物理设备ID
	 * @Parameter : null
	 * @ReturnType: int 状态事件的对应的物理设备ID
	 * 
	 */
	public int getPhysicalDeviceID() {
		// Returns 0 for events on which setPhysicalDeviceID was never called.
		return physicalDeviceID;
	}
	
	/**
	 * @Name: getDeviceAddress
	 * @Desctiption: 获取状态事件的对应的物理设备地址
	 * @Parameter : null
	 * @ReturnType: String状态事件的对应的物理设备地址
	 * 
	 */
	public String getDeviceAddress() {
        return deviceAddress;
    }

	/**
	 * @Name: getDeviceName
	 * @Desctiption: 获取状态事件的对应的物理设备名称
	 * @Parameter : null
	 * @ReturnType: String状态事件的对应的物理设备名称
	 * 
	 */
	public String getDeviceName() {
        return deviceName;
    }
}
