package com.calvanex.api;

import com.calvanex.api.combokey.OPD_KeyCombo;

/** 
 * 组合键监听接口 
 * */
public interface OPD_VirtualDevice$OPD_OnKeyComboEventListener {
	/**
	 * Called with the combo whose state machine reported it finished.
	 */
	public void onKeyComboEvent(OPD_KeyCombo keyCombo);
}
