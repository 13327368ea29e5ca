package com.calvanex.api;

/**
 * Called by setOPD_OnKeyboardVisiableChangedRecall with the package name it is given.
 */
public interface OPD_Agent$OPD_OnKeyboardVisiableChangedListener
{
	public void onKeyboardVisiableChanged(String packageName);
}
