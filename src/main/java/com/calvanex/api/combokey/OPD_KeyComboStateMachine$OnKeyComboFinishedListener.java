package com.calvanex.api.combokey;

/**
 * Called on a Timer thread once the combo's event time is set.
 */
public interface OPD_KeyComboStateMachine$OnKeyComboFinishedListener {
    void keyComboFinished(OPD_KeyCombo keyCombo);
}
