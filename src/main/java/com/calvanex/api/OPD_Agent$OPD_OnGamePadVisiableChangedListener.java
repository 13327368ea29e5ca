package com.calvanex.api;

/**
 * Receives the flag as it was before the menu combo toggled it.
 */
public interface OPD_Agent$OPD_OnGamePadVisiableChangedListener
{
	public void onGamePadVisiableChanged(boolean visiable);
}
