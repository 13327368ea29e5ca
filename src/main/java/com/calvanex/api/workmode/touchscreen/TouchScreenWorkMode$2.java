package com.calvanex.api.workmode.touchscreen;

import com.calvanex.api.OPD_Agent;
import com.calvanex.api.profilepaser.OPD_GAMEPADTouch_XmlParser.GAMEPAD_KEYINFO;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Runs off the caller's thread and touches every layout bound to the pressed key code.
 */
class TouchScreenWorkMode$2 extends Thread {
    final TouchScreenWorkMode workMode;
    private final HashMap keyNameCodeMap;
    private final int keyCode;
    private final int keyValue;

    TouchScreenWorkMode$2(TouchScreenWorkMode mode, HashMap nameCodeMap, int code, int value) {
        this.workMode = mode;
        this.keyNameCodeMap = nameCodeMap;
        this.keyCode = code;
        this.keyValue = value;
    }

    @Override
    public void run() {
        try {
            Iterator iterator = this.workMode.mKeyInfoList.iterator();

            while(iterator.hasNext()) {
                GAMEPAD_KEYINFO keyinfo = (GAMEPAD_KEYINFO)iterator.next();
                String keyName = keyinfo.key_name;
                // The containsKey check keeps names with no code from unboxing null.
                if(this.keyNameCodeMap.containsKey(keyName) && ((Integer)this.keyNameCodeMap.get(keyName)).intValue() == this.keyCode) {
                    int xAxis = keyinfo.x_axis;
                    int yAxis = keyinfo.y_axis;
                    // The key value is passed straight through as the touch action, and each
                    // matching position gets its own touch.
                    this.workMode.instrumentPoint((float)xAxis, (float)yAxis, this.keyValue);
                }
            }
        } catch (Exception e) {
            // Failures are only logged, so a bad layout skips the remaining touches for this
            // press.
            OPD_Agent.getInstance().printLog(6, e.getMessage());
            e.printStackTrace();
        }

    }
}
