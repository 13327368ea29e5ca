/*
 * Describes a named key combo as a list of behaviors, each tagged with the step (order ID) it
 * belongs to. Callers build it with addBehavior. They use the range form for motion input and the
 * key-value form for key input. They then hand the combo to a state machine, which groups the
 * behaviors by step. When the combo completes, the machine stores the completion time here before
 * it notifies its listener.
 */
package com.calvanex.api.combokey;

import java.util.ArrayList;

public class OPD_KeyCombo {
    private String mKeyComboName;
    private int deviceID;
    // event time at which the combo was completed
    private long comboKeyEventTime;

    /**
     * getBehaviorList returns this list directly, so callers share it and can change it. Behaviors
     * added after a state machine is built are not picked up, because the machine sorts them into
     * sub machines only when it is constructed.
     */
    private ArrayList<OPD_KeyCombo$OPD_Behavior> behaviorList=new ArrayList<OPD_KeyCombo$OPD_Behavior>();

    public static final String SYSTEM_COMBOKEY_MENU = "system_combokey_menu";
    public static final String SYSTEM_COMBOKEY_SHOW_SCREEN_BUTTON = "system_combokey_show_button";
    public static final String SYSTEM_COMBOKEY_MOUSE="system_combokey_mouse";
    public static final String SYSTEM_COMBOKEY_MOUSE_HIDE="system_combokey_mouse_hide";

    /**
     * Exposed to the outside to complete the initialization of keyCombo.
     */
    public OPD_KeyCombo(String KeyComboName){
        mKeyComboName=KeyComboName;
    }

    public void addBehavior(int orderID, int keyCode, int featureCode,
                            float minValue, float maxValue, int minDuration, int maxDuration){
            OPD_KeyCombo$OPD_Behavior behavior=new OPD_KeyCombo$OPD_Behavior(this, orderID, keyCode,  featureCode,    minValue,     maxValue,
                    minDuration,  maxDuration);
            behaviorList.add(behavior);
    }
    public void addBehavior(int orderID, int keyCode, int keyValue, int minDuration, int maxDuration) {
        OPD_KeyCombo$OPD_Behavior behavior=new OPD_KeyCombo$OPD_Behavior(this, orderID, keyCode,  keyValue,   minDuration,     maxDuration);
        behaviorList.add(behavior);


    }

    public void setKeyComboName(String keyComboName) {
        this.mKeyComboName = keyComboName;
    }


    public String getKeyComboName(){
        return mKeyComboName;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public ArrayList<OPD_KeyCombo$OPD_Behavior> getBehaviorList() {
        return behaviorList;
    }

    public void setKeyComboEventTime(long time) {
        comboKeyEventTime = time;
    }

    public long getKeyComboEventTime() {
        return comboKeyEventTime;
    }

}
