package com.calvanex.api.workmode.touchscreen;

import com.calvanex.api.profilepaser.OPD_GAMEPADTouch_XmlParser.GAMEPAD_KEYINFO;
import com.calvanex.api.profilepaser.OPD_GAMEPADTouch_XmlParser.GAMEPAD_MAPPING;
import com.calvanex.api.profilepaser.OPD_GAMEPADTouch_XmlParser.onParserCompletedListener;

/**
 * Stores the parsed touch profile and indexes the key layouts for the current screen height, both
 * as a list and by key code.
 */
class TouchScreenWorkMode$1 implements onParserCompletedListener {
    final TouchScreenWorkMode workMode;

    TouchScreenWorkMode$1(TouchScreenWorkMode mode) {
        this.workMode = mode;
    }

    @Override
    public void parserCompleted(GAMEPAD_MAPPING gamepadMapping) {
        this.workMode.mGamepadMap = gamepadMapping;
        if(this.workMode.mGamepadMap.keyinfos != null) {
            GAMEPAD_KEYINFO[] keyinfos = this.workMode.mGamepadMap.keyinfos;
            int count = keyinfos.length;

            for(int index = 0; index < count; ++index) {
                GAMEPAD_KEYINFO keyinfo = keyinfos[index];
                // only keep the key layout that matches the current screen height
                if(Integer.valueOf(keyinfo.resolutionH).intValue() == this.workMode.mScreenHeight) {
                    // The list and the map are only appended to here, so a second parse adds to
                    // the entries already there.
                    this.workMode.mKeyInfoList.add(keyinfo);
                    // Every kept key_name must exist in keyNameCodeMap, or unboxing the null
                    // throws and ends the loop.
                    int keyCode = ((Integer)this.workMode.codeMapping.keyNameCodeMap.get(keyinfo.key_name)).intValue();
                    // A later layout with the same key code replaces the earlier one in the map;
                    // the list keeps both.
                    this.workMode.mKeyInfoMap.put(keyCode, keyinfo);
                }
            }

        }
    }
}
