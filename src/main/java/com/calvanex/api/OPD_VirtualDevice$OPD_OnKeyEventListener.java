package com.calvanex.api;

import com.calvanex.api.opd_event.OPD_KeyEvent;

/** 
 * 虚拟设备按键监听接口 
 * */
public interface OPD_VirtualDevice$OPD_OnKeyEventListener {
	/**
	 * Called synchronously on the updating thread, before combo machines start checking.
	 */
	public void onKeyEvent(OPD_KeyEvent keyEvent);
}
