/*
 * Callback through which a step reports its state and completion time.
 */
package com.calvanex.api.combokey;

public interface OPD_KeyComboStateMachine$UpdateEventListener {
      void onSubStateMachineUpdate(String state, long eventTime);
}
