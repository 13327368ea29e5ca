package com.calvanex.api;

import com.calvanex.api.opd_event.OPD_TouchEvent;

/**
 * 虚拟设备触屏监听接口
 */
public interface OPD_VirtualDevice$OPD_OnTouchEventListener{
	/**
	 * Single-callback interface that receives one OPD_TouchEvent per call.
	 */
	public void onTouchEvent(OPD_TouchEvent touchEvent);
}
