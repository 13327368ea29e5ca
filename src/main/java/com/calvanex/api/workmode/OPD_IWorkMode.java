package com.calvanex.api.workmode;

/**
 * 工作模式接口: OPD_Agent hands every key and motion update of the service to the current mode.
 */
public interface OPD_IWorkMode
{
	/** 1 standard, 2 touch screen, 3 mouse, 4 HID keys */
	public int getCurrentWorkMode();

	/** Called when the agent switches to this mode. */
	public void onWorkModePrepare();

	/** Called when the agent leaves this mode. */
	public void onWorkModeCompleted();

	public void onWorkModeKeyEvent(int devId, int keyCode, int action, long eventTime);

	public void onWorkModeMotionEvent(int devId, int code, float[] values, long eventTime);
}
