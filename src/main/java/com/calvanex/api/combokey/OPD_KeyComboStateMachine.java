/*
 * Drives one key combo through its steps. At construction, the combo's behaviors are grouped by
 * order ID into sub state machines, and the machine starts at the lowest ID. Each key or motion
 * event goes only to the sub machine of the current step. When that step reports done, the current
 * step moves up by one. Once it passes the highest ID, the finish listener receives the combo
 * stamped with the completion time, and the machine returns to the first step.
 */
package com.calvanex.api.combokey;

import com.calvanex.api.opd_event.OPD_KeyEvent;
import com.calvanex.api.opd_event.OPD_MotionEvent;

import java.util.HashMap;
import java.util.List;

public class OPD_KeyComboStateMachine {
    private OPD_KeyCombo mKeyCombo;
    private HashMap<Integer, OPD_KeyComboStateMachine$SubStateMachine> subStates = new HashMap<Integer, OPD_KeyComboStateMachine$SubStateMachine>();
    private int minStep;
    /**
     * Volatile because a sub machine's timer thread advances it while the thread delivering events
     * reads it.
     */
    volatile int currentStep;
    int maxStep;

    private static final String MACHINE_STATE_DONE="state_done";
    private static final String MACHINE_STATE_RESET="state_reset";
    private static final String MACHINE_STATE_WAIT="state_wait";

    private OPD_KeyComboStateMachine.OnKeyComboFinishedListener comboFinish;
    public void setOnKeyComboFinishedListener( OPD_KeyComboStateMachine.OnKeyComboFinishedListener listener) {
        this.comboFinish=listener;
    }

    public OPD_KeyComboStateMachine(OPD_KeyCombo KeyCombo) {
        mKeyCombo=KeyCombo;
        machineInit(mKeyCombo);
    }

    /**
     * Initialization ComboState and its SubStateMachine.
     */
    private void machineInit(OPD_KeyCombo keycombo) {

        //Extract attribute value from behavior, find the max and min step of step to complete.
        List<OPD_KeyCombo$OPD_Behavior> behaviorList = keycombo.getBehaviorList();
        // 9999 is the start value for the minimum search. With no behaviors it stays, leaving
        // currentStep at 9999 with no sub machine, so every event is ignored.
        int minstep=9999;
        int maxstep=0;
        if (behaviorList!=null && behaviorList.size()>0) {
            for (OPD_KeyCombo$OPD_Behavior behavior:behaviorList) {
                int step=behavior.orderID;
                //Save behavior corresponding order in subStateMachineMap.
                OPD_KeyComboStateMachine$SubStateMachine subStateMachine = subStates.get(step);
                if (subStateMachine == null) {
                    subStateMachine = new OPD_KeyComboStateMachine$SubStateMachine(this);
                    subStateMachine.addUpdateEventListener(new OPD_KeyComboStateMachine$UpdateEventListener() {
                        //Monitor callback; need to build logic to make the overall state machine advance.
                        @Override
                        public void onSubStateMachineUpdate(String state, long eventTime) {
                          // Updates lock the machine so that advancing and resetting the step
                          // cannot interleave. resetMachine locks the same monitor, which is
                          // reentrant.
                          synchronized (OPD_KeyComboStateMachine.this) {
                            if (state.equals(MACHINE_STATE_DONE)) {

                                //The state of subStateMachine update to next,
                                //and the overall situation of the machine state machine wait.
                                //Waiting for the occurrence of subsequent Order behavior.
                                currentStep++;
                                if ((currentStep)>maxStep) {
                                    //Issue conditions satisfied to prepare notice.
                                    finishKeyComboMachine(eventTime);
                                    resetMachine();
                                }
                            } else if (state.equals(MACHINE_STATE_RESET)) {
                                resetMachine();
                            }
                          }
                        }
                    });
                    subStates.put(step, subStateMachine);
                }
                subStateMachine.addBehavior(behavior);
                if (step<minstep) {
                    minstep=step;
                }
                if (step>maxstep) {
                    maxstep=step;
                }
            }
        }
        minStep=minstep;
        currentStep=minStep;
        maxStep=maxstep;
    }

    final synchronized void resetMachine() {
        currentStep=minStep;
    }

    /**
     * The finish listener must be set before a combo can complete, because it is called without a
     * null check.
     */
    final void finishKeyComboMachine(long eventTime) {
        mKeyCombo.setKeyComboEventTime(eventTime);
        comboFinish.keyComboFinished(mKeyCombo);
    }

    @Override
    public boolean equals(Object object) {
        if (this==object) {
            return true;
        } else if (object==null) {
            return false;
        } else if (!(object instanceof OPD_KeyComboStateMachine)) {
            return false;
        }
        OPD_KeyComboStateMachine combo=(OPD_KeyComboStateMachine) object;
        // Two machines are equal when their combos have the same name, whatever their behaviors.
        if (mKeyCombo.getKeyComboName().equals(combo.mKeyCombo.getKeyComboName())) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * KeyCombo drive state machine transfer.
     */
    public void opdStateMachineCheck(OPD_KeyEvent keyEvent) {
        //Check the current sub-state machine, and pass the event to the current subState.
        OPD_KeyComboStateMachine$SubStateMachine currentMachine = subStates.get(currentStep);
        if (currentMachine!=null) {
            currentMachine.checkBehavior(keyEvent);
        }
    }

    public void opdStateMachineCheck(OPD_MotionEvent motionEvent) {
        //Check the current state machine
        OPD_KeyComboStateMachine$SubStateMachine currentMachine = subStates.get(currentStep);
        if (currentMachine!=null) {
            currentMachine.checkBehavior(motionEvent);
        }
    }

	public interface OnKeyComboFinishedListener {
	    void keyComboFinished(OPD_KeyCombo keyCombo);
	}
}
