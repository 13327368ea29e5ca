package com.calvanex.api;

import java.util.HashMap;

/**
 * Receives the agent's own map, keyed by virtual index.
 */
public interface OPD_Agent$OPD_OnDeviceMatchedListener
{

	public void onDeviceMatched(HashMap<Integer, OPD_VirtualDevice> virtualDevices);

}
