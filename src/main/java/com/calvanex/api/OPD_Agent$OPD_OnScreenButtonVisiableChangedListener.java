package com.calvanex.api;

/**
 * Receives the flag as it was before the button combo toggled it.
 */
public interface OPD_Agent$OPD_OnScreenButtonVisiableChangedListener
{
	public void onScreenButtonVisiableChanged(boolean visiable);
}
