/*
 * Holds one step requirement of a key combo: the key code it listens to, either an expected key
 * value or a feature code with an inclusive value range, duration limits in milliseconds, and the
 * match flag, time mark and timer that the sub state machine sets and clears at run time.
 */
package com.calvanex.api.combokey;

import java.util.Timer;

public final class OPD_KeyCombo$OPD_Behavior {
    final OPD_KeyCombo owner;
    public int orderID;
    public int keyCode;
    public int keyValue;
    public int featureCode;
    public float minValue;
    public float maxValue;
    public int minDuration;
    public int maxDuration;
    public boolean isHappened;
    public long timeMark;
    public Timer mBehaviorTimer;

    public OPD_KeyCombo$OPD_Behavior(OPD_KeyCombo owner, int orderID, int keyCode, int featureCode,
                        float minValue, float maxValue, int minDuration, int maxDuration) {
        this.owner=owner;
        this.orderID=orderID;
        this.keyCode=keyCode;
        this.featureCode=featureCode;
        this.minValue=minValue;
        this.maxValue=maxValue;
        this.minDuration=minDuration;
        this.maxDuration=maxDuration;
        this.isHappened=false;
    }
    /**
     * Key-event form; featureCode, minValue and maxValue stay at zero.
     */
    public OPD_KeyCombo$OPD_Behavior(OPD_KeyCombo owner, int orderID, int keyCode, int keyValue, int minDuration, int maxDuration) {
        this.owner=owner;
        this.orderID=orderID;
        this.keyCode=keyCode;
        this.keyValue=keyValue;
        this.minDuration=minDuration;
        this.maxDuration=maxDuration;
        this.isHappened=false;
    }
}
