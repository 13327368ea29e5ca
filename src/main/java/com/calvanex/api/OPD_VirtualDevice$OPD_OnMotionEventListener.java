package com.calvanex.api;

import com.calvanex.api.opd_event.OPD_MotionEvent;

/** 
 * 虚拟设备手感监听接口 
 * */
public interface OPD_VirtualDevice$OPD_OnMotionEventListener {
	/**
	 * Called synchronously on each motion update, before combo machines start checking.
	 */
	public void onMotionEvent(OPD_MotionEvent motionEvent);
}
