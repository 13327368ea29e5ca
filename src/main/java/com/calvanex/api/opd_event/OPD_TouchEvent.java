/*
 * Holds one touch point's X and Y values along with its device ID and event time.
 */
package com.calvanex.api.opd_event;

/**
 * @Name:  OPD_TouchEvent
 * @Desctiption: 触摸事件
 * @Parameter : null
 * 
 */

public class OPD_TouchEvent implements OPD_IEvent {
	
	private int deviceID;
	private long keyEventTime;
	private float touchValueX;
	private float touchValueY;
	
	public OPD_TouchEvent(int deviceID,int index, float keyValueX, float keyValueY, long eventTime){
		this.deviceID = deviceID;
		this.touchValueX = keyValueX;
		this.touchValueY = keyValueY;
		keyEventTime = eventTime;

	}
	
	
	@Override
	public int getVirtualDeviceID() {
		return deviceID;
	}
	
	@Override
	public long getEventTime() {
		return keyEventTime;
	}
	
	/**
	 * Returns a new {x, y} array on each call, so changing the array leaves the event as it was;
	 * use setTouchValue to change the point.
	 */
	public float[] getTouchValue(){
		float motionValue[] =new float[2];
		motionValue[0] = touchValueX;
		motionValue[1] = touchValueY;
		return motionValue;
	}

	public void setTouchValue(float keyValueX, float keyValueY){
		touchValueX = keyValueX;
		touchValueY = keyValueY;
	}

}
