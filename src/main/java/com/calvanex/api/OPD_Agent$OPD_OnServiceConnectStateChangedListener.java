package com.calvanex.api;

import com.calvanex.api.opd_event.OPD_ServiceStateEvent;

/**
 * Receives 16385 (initialised), 16384 (disconnected or failed) or 16386 (not installed).
 */
public interface OPD_Agent$OPD_OnServiceConnectStateChangedListener
{
	public void onServiceConnectStateChanged(OPD_ServiceStateEvent serviceStateEvent);
}
