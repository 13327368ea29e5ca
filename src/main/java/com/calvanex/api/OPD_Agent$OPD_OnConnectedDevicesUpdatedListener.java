package com.calvanex.api;

import java.util.ArrayList;

/**
 * Receives the agent's live connected list after each service update.
 */
public interface OPD_Agent$OPD_OnConnectedDevicesUpdatedListener
{
	public void onConnectedDevicesUpdated(ArrayList<OPD_PhysicalDevice> connectedPhysicalDeviceList);
}
