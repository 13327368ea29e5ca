/*
 * Tracks the behaviors that share one step of a combo and decides when that step is complete. Each
 * key or motion event is first screened, and an unknown key code or a stale match resets the step.
 * A matching event marks its behavior as happened and restarts a single timer for the step. When
 * the timer fires after that behavior's minimum duration and every behavior in the step has
 * happened, the listener is told the step is done, with the event time plus that duration, and the
 * step resets. Timer callbacks run on the timer's own thread, so behavior fields are touched from
 * two threads.
 */
package com.calvanex.api.combokey;

import com.calvanex.api.opd_event.OPD_KeyEvent;
import com.calvanex.api.opd_event.OPD_MotionEvent;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class OPD_KeyComboStateMachine$SubStateMachine {
    private OPD_KeyComboStateMachine$UpdateEventListener eventListener;
    /**
     * The list is copy-on-write, so loops here iterate over a snapshot while a timer thread may be
     * iterating too.
     */
    private CopyOnWriteArrayList<OPD_KeyCombo$OPD_Behavior> mAllBehaviors;
    final OPD_KeyComboStateMachine owner;

    public OPD_KeyComboStateMachine$SubStateMachine(OPD_KeyComboStateMachine owner) {
            this.owner=owner;
            mAllBehaviors=new CopyOnWriteArrayList<OPD_KeyCombo$OPD_Behavior>();
    }
    /**
     * Only one listener is kept, and a later call replaces it. It must be set before a step can
     * complete, because updateState calls it directly.
     */
    public void addUpdateEventListener(OPD_KeyComboStateMachine$UpdateEventListener listener) {
            eventListener=listener;
    }

    public void addBehavior(OPD_KeyCombo$OPD_Behavior behavior) {
            mAllBehaviors.add(behavior);
    }

    /**
     * It will be checked based on the specified event.
     */
    public void checkBehavior(OPD_MotionEvent event) {
            int keyCode=event.getKeyCode();
            float[] values=event.getMotionValue();
            float eventvalue= (float) 0.0;
            long eventTime = System.currentTimeMillis();

            //Additional reset condition, the first check line.
            boolean existKeyCode = false;
            boolean needReset = false;
            // A matching behavior whose last match is older than maxDuration forces a reset:
            // timeMark 1000, maxDuration 500 and an event at 1600 give 600 > 500. A behavior that
            // was never matched (timeMark 0) clears the flag instead. The flag is overwritten for
            // each behavior, so the last matching behavior in list order decides.
            for (OPD_KeyCombo$OPD_Behavior behavior:mAllBehaviors) {
                    if (behavior.keyCode == keyCode) {
                            if ((eventTime - behavior.timeMark) > behavior.maxDuration) {
                                    needReset=true;
                            }
                            existKeyCode=true;
                            if (behavior.timeMark==0) {
                                    needReset=false;
                            }
                    }
            }
            // Events for keys outside this step also reset it, so an unrelated key between presses
            // starts the step over.
            if (existKeyCode == false || needReset == true) {
                    reset();
                    return;
            }

            for(int i=0;i<mAllBehaviors.size();i++) {
                    OPD_KeyCombo$OPD_Behavior behavior=mAllBehaviors.get(i);
                    // Pick the motion value component the feature code refers to.
                    switch (behavior.featureCode) {
                        case 12289:
                        case 12293:
                        case 12297:
                            eventvalue = values[0];
                            break;
                        case 12290:
                        case 12294:
                        case 12298:
                            eventvalue = values[1];
                            break;
                        case 12291:
                        case 12295:
                            eventvalue = values[2];
                            break;
                        default:
                            eventvalue=0;
                            break;
                    }
                    // Only the first behavior with this key code is considered. An out-of-range
                    // value returns without marking or resetting anything.
                    if (behavior.keyCode == keyCode) {
                            if ((behavior.maxValue<eventvalue)||(behavior.minValue>eventvalue)) {
                                    return;
                            }
                            //If the value of ranger has succ, then set flag isHappened to true for overall state machine.
                            mAllBehaviors.get(i).isHappened = true;
                            // timeMark uses wall-clock time for the staleness check above, while
                            // the time handed to the timer comes from the event itself.
                            mAllBehaviors.get(i).timeMark = eventTime;

                            //Case for collecting certain duration
                            checkOneBehavior(behavior, event.getEventTime());
                            return;
                    }
            }
    }

    public void checkBehavior(OPD_KeyEvent event) {
            int keyCode=event.getKeyCode();
            int keyType=event.getKeyValue();
            long eventTime = System.currentTimeMillis();

            //Additional reset condition, the first check line.
            boolean existKeyCode = false;
            boolean needReset = false;
            for (OPD_KeyCombo$OPD_Behavior behavior:mAllBehaviors) {
                    if (behavior.keyCode == keyCode) {
                            //If the required time threshold is reached, need to reset the machine.
                            if ((eventTime - behavior.timeMark) > behavior.maxDuration) {
                                    needReset=true;
                            }
                            existKeyCode=true;
                            if (behavior.timeMark==0) {
                                    needReset=false;
                            }
                    }
            }
            if (existKeyCode == false || needReset == true) {
                    reset();
                    return;
            }

            for(int i=0;i<mAllBehaviors.size();i++) {
                    OPD_KeyCombo$OPD_Behavior behavior=mAllBehaviors.get(i);
                    // Only the first behavior with this key code is checked. A wrong key value
                    // resets the whole step rather than being ignored.
                    if (behavior.keyCode == keyCode) {
                            //Match the event type.
                            if (behavior.keyValue == keyType) {
                                    mAllBehaviors.get(i).isHappened = true;
                                    mAllBehaviors.get(i).timeMark = eventTime;

                                    //Case for collecting certain duration
                                    checkOneBehavior(behavior, event.getEventTime());
                                    return;
                            } else {
                                    //The event type is wrong, it needs to reset state machine.
                                    reset();
                                    return;
                            }
                    }
            }
    }

    /**
     * Reset sub state machine.
     */
    public void reset() {
            // Clears every match flag and time mark and stops any pending timer, so the step
            // starts over.
            for (OPD_KeyCombo$OPD_Behavior behavior:mAllBehaviors) {
                    behavior.isHappened=false;
                    behavior.timeMark=0;

                    if (behavior.mBehaviorTimer != null) {
                            behavior.mBehaviorTimer.cancel();
                            behavior.mBehaviorTimer=null;
                    }
            }
    }

    /**
     * Some behaviors need to be performed more than a certain amount of time.
     */
    private void checkOneBehavior(final OPD_KeyCombo$OPD_Behavior targetBehavior, final long eventTime) {
            // With minDuration 300 and event time 5000, completion is reported at 5300, provided
            // all behaviors have happened when the timer fires.
            final long delay=targetBehavior.minDuration;
            try {
                    // Restarting the timers means only the newest match in this step counts
                    // toward the wait.
                    for (OPD_KeyCombo$OPD_Behavior behavior:mAllBehaviors) {
                            if (behavior.mBehaviorTimer != null) {
                                    behavior.mBehaviorTimer.cancel();
                                    behavior.mBehaviorTimer = null;
                            }
                    }
                    // A new Timer is created for each match. Cancelling it, here or in reset,
                    // stops its thread and any task not yet run.
                    targetBehavior.mBehaviorTimer = new Timer();
                    targetBehavior.mBehaviorTimer.schedule(new TimerTask() {
                            @Override
                            public void run()
                            {
                                    // If some behavior in the step has not happened yet, nothing
                                    // is reported and the step waits for further events.
                                    String state = checkAllBehaviors();
                                    if (state.equals("state_done")) {
                                            updateState(state, eventTime+delay);
                                            // Resetting after the report clears the flags, so the
                                            // step starts fresh the next time the machine reaches
                                            // it.
                                            reset();
                                    }
                            }
                    }, delay);

            } catch (Exception e) {
                    e.printStackTrace();
            }
    }

    final void updateState(String state, long eventTime) {
            eventListener.onSubStateMachineUpdate(state, eventTime);
    }

    /**
     * Returns the done state only when every behavior in the step has its flag set. An empty list
     * also counts as done.
     */
    final String checkAllBehaviors() {
            boolean ready=true;
            for (OPD_KeyCombo$OPD_Behavior behavior:mAllBehaviors) {
                    if (behavior.isHappened == false ) {
                            ready = false;
                            break;
                    }
            }
            if (ready==false) {
                    //If the state is not reach process.
                    return "state_wait";
            } else {
                    return "state_done";
            }
    }
}
