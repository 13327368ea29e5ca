package com.calvanex.api;

import com.calvanex.api.opd_event.OPD_StateEvent;

/** 
 * 虚拟设备状态监听接口 
 * */
public interface OPD_VirtualDevice$OPD_OnStateChangeListener {
	/**
	 * Called after the new state is stored, so the device getters already reflect it.
	 */
	public void OPD_StateEvent(OPD_StateEvent stateEvent);
}
