package com.calvanex.api.opd_event;

/**
 * 事件接口: what every OPD event carries.
 */
public interface OPD_IEvent {

	public int getVirtualDeviceID();

	public long getEventTime();
}
