package com.calvanex.api;

import com.calvanex.api.opd_event.OPD_StateEvent;

/**
 * Fires on every state update; unmatched devices carry agent ID -1.
 */
public interface OPD_Agent$OPD_OnPhysicalDevicesStateChangedListener
{
	public void onPhysicalDevicesStateChanged(OPD_StateEvent stateEvent);
	
}
