/*
 * Holds a service-level state code and its time; the event belongs to no device, so
 * getVirtualDeviceID returns 0.
 */
package com.calvanex.api.opd_event;

public class OPD_ServiceStateEvent implements OPD_IEvent {

	/**
	 * These numbers match the first three OPD_StateEvent codes, so check the event's class before
	 * comparing codes.
	 */
	public static final int SERVICE_DISCONNECTED = 16384;
	public static final int SERVICE_CONNECTED = 16385;
	public static final int SERVICE_NOT_INSTALLED = 16386;

	private long stateEventTime;
	private int stateCode;

	public OPD_ServiceStateEvent(int stateCode, long eventTime) {
		this.stateCode = stateCode;
		this.stateEventTime = eventTime;
	}

	@Override
	public int getVirtualDeviceID() {
		return 0;
	}

	@Override
	public long getEventTime() {
		return stateEventTime;
	}

	public int getStateCode() {
		return stateCode;
	}
}
