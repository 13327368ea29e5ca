package com.calvanex.api.opd_event;

/**
 * @Name: OPD_KeyEvent
 * @Desctiption: 虚拟设备按键事件
 * @Parameter : null
 * 
 */
public class OPD_KeyEvent implements OPD_IEvent {

	/** 按键按下 */
	public static final int ACTION_DOWN = 0;
	/** 按键弹起 */
	public static final int ACTION_UP = 1;
	/** 按键移动 */
	public static final int ACTION_MOVE = 2;

	/** 标准键盘-电源键 */
	public static final int KEYCODE_POWER = 8192;
	/** 标准键盘-HOME键 */
	public static final int KEYCODE_HOME = 8193;
	/** 标准键盘-返回键 */
	public static final int KEYCODE_BACK = 8194;
	/** 标准键盘-回车键 */
	public static final int KEYCODE_ENTER = 8195;
	/** 标准键盘-菜单键 */
	public static final int KEYCODE_MENU = 8196;
	/** 标准键盘-音量增大键 */
	public static final int KEYCODE_VOLUME_UP = 8197;
	/** 标准键盘-音量减小键 */
	public static final int KEYCODE_VOLUME_DOWN = 8198;
	/** 标准键盘-静音 */
	public static final int KEYCODE_VOLUME_MUTE = 8199;

	/** 标准手柄-通道增大键 */
	public static final int KEYCODE_CHANNEL_UP = 8200;
	/** 标准手柄-通道减小键 */
	public static final int KEYCODE_CHANNEL_DOWN = 8201;
	/** 标准手柄-数字0键 */
	public static final int KEYCODE_0 = 8202;
	/** 标准手柄-数字1键 */
	public static final int KEYCODE_1 = 8203;
	/** 标准手柄-数字2键 */
	public static final int KEYCODE_2 = 8204;
	/** 标准手柄-数字3键 */
	public static final int KEYCODE_3 = 8205;
	/** 标准手柄-数字4键 */
	public static final int KEYCODE_4 = 8206;
	/** 标准手柄-数字5键 */
	public static final int KEYCODE_5 = 8207;
	/** 标准手柄-数字6键 */
	public static final int KEYCODE_6 = 8208;
	/** 标准手柄-数字7键 */
	public static final int KEYCODE_7 = 8209;
	/** 标准手柄-数字8键 */
	public static final int KEYCODE_8 = 8210;
	/** 标准手柄-数字9键 */
	public static final int KEYCODE_9 = 8211;

	/** 标准手柄-X键 */
	public static final int KEYCODE_BUTTON_X = 4099;
	/** 标准手柄-A键 */
	public static final int KEYCODE_BUTTON_A = 4096;
	/** 标准手柄-Y键 */
	public static final int KEYCODE_BUTTON_Y = 4100;
	/** 标准手柄-B键 */
	public static final int KEYCODE_BUTTON_B = 4097;
	/** 标准手柄-L1键 */
	public static final int KEYCODE_BUTTON_L1 = 4106;
	/** 标准手柄-R1键 */
	public static final int KEYCODE_BUTTON_R1 = 4107;
	/** 标准手柄-L2键 */
	public static final int KEYCODE_BUTTON_L2 = 4108;
	/** 标准手柄-R2键 */
	public static final int KEYCODE_BUTTON_R2 = 4109;
	/** 标准手柄-START键 */
	public static final int KEYCODE_BUTTON_START = 4102;
	/** 标准手柄-SELECT键 */
	public static final int KEYCODE_BUTTON_SELECT = 4103;
	/** 标准手柄-C键 */
	public static final int KEYCODE_BUTTON_C = 4098;
	/** 标准手柄-Z键 */
	public static final int KEYCODE_BUTTON_Z = 4101;
	/** 标准手柄-MODE键 */
	public static final int KEYCODE_BUTTON_MODE = 4114;
	/** 标准手柄-HOME键 */
	public static final int KEYCODE_BUTTON_HOME = 4105;

	/** 标准手柄-L3键 */
	public static final int KEYCODE_BUTTON_L3 = 4110;
	/** 标准手柄-R3键 */
	public static final int KEYCODE_BUTTON_R3 = 4111;
	/** 标准手柄-THUMBL键 */
	public static final int KEYCODE_BUTTON_THUMBL = 4112;
	/** 标准手柄-THUMBR键 */
	public static final int KEYCODE_BUTTON_THUMBR = 4113;
	/** 标准手柄-BACK键 */
	public static final int KEYCODE_BUTTON_BACK = 4104;

	/** 标准手柄-方向键上键 */
	public static final int KEYCODE_DPAD_UP = 4116;
	/** 标准手柄-方向键下键 */
	public static final int KEYCODE_DPAD_DOWN = 4117;
	/** 标准手柄-方向键左键 */
	public static final int KEYCODE_DPAD_LEFT = 4119;
	/** 标准手柄-方向键右键 */
	public static final int KEYCODE_DPAD_RIGHT = 4138;
	/** 标准手柄-方向键确定键 */
	public static final int KEYCODE_DPAD_CENTER = 4120;

	/** 标准手柄-方向键左上键 */
	public static final int KEYCODE_DPAD_LEFT_UP = 8235;
	/** 标准手柄-方向键右上键 */
	public static final int KEYCODE_DPAD_RIGHT_UP = 8254;
	/** 标准手柄-方向键左下键 */
	public static final int KEYCODE_DPAD_LEFT_DOWN = 8236;
	/** 标准手柄-方向键右下键 */
	public static final int KEYCODE_DPAD_RIGHT_DOWN = 8255;

	/**
	 * keyCode holds a KEYCODE_ constant: keyboard and number keys 8192 to 8211, pad buttons 4096
	 * to 4114, D-pad 4116 to 4120 plus 4138 for right, and diagonals 8235, 8236, 8254, 8255. A
	 * range check must list 4138 and the diagonals separately.
	 */
	private int deviceID;
	/**
	 * Stored as passed in; this class sets no unit or clock for it.
	 */
	private long keyEventTime;
	private int keyCode;
	/**
	 * Despite the name, keyValue is the action (ACTION_DOWN, ACTION_UP, ACTION_MOVE), not a key
	 * code; compare it against the ACTION_ constants.
	 */
	private int keyValue;

	/**
	 * @Name: OPD_KeyEvent
	 * @Desctiption: 设置按键事件信息
	 * @Parameter :
	 * @param deviceID
	 *            设备ID
	 * @param keyCode
	 *            按键键值
	 * @param keyValue
	 *            按键动作值(down/up/move)
	 * @param eventTime
	 *            事件发生时间
	 * @ReturnType: null
	 * 
	 */
	public OPD_KeyEvent(int deviceID, int keyCode, int keyValue, long eventTime) {
		// Nothing is checked; note the order is keyCode before keyValue, both plain ints, so
		// swapped arguments still compile.
		this.deviceID = deviceID;
		this.keyCode = keyCode;
		this.keyValue = keyValue;
		keyEventTime = eventTime;

	}

	/**
	 * @Name: getVirtualDeviceID
	 * @Desctiption: 获取按键事件虚拟设备ID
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
	 * @Desctiption: 获取按键事件的按键发生时间
	 * @Parameter : null
	 * @ReturnType: long 按键事件的按键发生时间
	 * 
	 */
	@Override
	public long getEventTime() {
		return keyEventTime;
	}

	/**
	 * @Name: setEventTime
	 * @Desctiption: 为按键事件设置新的按键发生时间
	 * @Parameter :
	 * @param eventTime 按键事件的新的按键发生时间
	 * @ReturnType: null
	 * 
	 */
	public void setEventTime(long eventTime) {
		// The event is mutable, and listeners pass this same object on to a Handler, so setters
		// called after dispatch change what the receiver reads.
		keyEventTime = eventTime;
	}

	/**
	 * @Name: getKeyCode
	 * @Desctiption: 获取按键事件的按键键值
	 * @Parameter :
	 * @ReturnType: int 按键事件的按键键值
	 * 
	 */
	public int getKeyCode() {
		return keyCode;
	}

	/**
	 * @Name: setKeyCode
	 * @Desctiption: 为按键事件设置新的按键键值
	 * @Parameter :
	 * @param keyCode 按键事件新的按键键值
	 * @ReturnType: null
	 * 
	 */
	public void setKeyCode(int keyCode) {
		// Any int is accepted, including values outside the KEYCODE_ constants.
		this.keyCode = keyCode;
	}

	/**
	 * @Name: getKeyValue
	 * @Desctiption: 获取按键事件的动作值(ACTION_DOWN/ACTION_UP/ACTION_MOVE)
	 * @Parameter :
	 * @ReturnType: int 按键事件的动作值
	 * 
	 */
	public int getKeyValue() {
		return keyValue;
	}

	/**
	 * @Name: setKeyValue
	 * @Desctiption: 为按键事件设置新的动作值(ACTION_DOWN/ACTION_UP/ACTION_MOVE)
	 * @Parameter :
	 * @param keyValue 代表按键动作值(ACTION_DOWN/ACTION_UP/ACTION_MOVE)的值
	 * @ReturnType: null
	 * 
	 */
	public void setKeyValue(int keyValue) {
		// Any int is accepted, including values other than the three ACTION_ constants.
		this.keyValue = keyValue;
	}

}
