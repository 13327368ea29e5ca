package com.calvanex.api;

import java.util.ArrayList;

/**
 * Receives the agent's live discovered list, rebuilt on each update.
 */
public interface OPD_Agent$OPD_OnDiscoveredDevicesUpdatedListener
{
	public void onDiscoveredDevicesUpdated(ArrayList<OPD_PhysicalDevice> discoveredPhysicalDeviceList);
}
