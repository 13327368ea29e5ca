package com.calvanex.api.workmode.touchscreen;

import com.calvanex.api.OPD_Agent;
import com.calvanex.api.profilepaser.OPD_GAMEPADTouch_XmlParser.GAMEPAD_KEYINFO;

class TouchScreenWorkMode$3 extends Thread {
    final TouchScreenWorkMode workMode;
    private final int keyCode;
    private final float[] keyValue;

    TouchScreenWorkMode$3(TouchScreenWorkMode mode, int code, float[] values) {
        this.workMode = mode;
        this.keyCode = code;
        this.keyValue = values;
    }

    @Override
    public void run() {
        try {
            // An unknown key code yields null here; the resulting exception is caught and logged
            // below.
            GAMEPAD_KEYINFO keyinfo = (GAMEPAD_KEYINFO)this.workMode.mKeyInfoMap.get(this.keyCode);
            float radius = keyinfo.radius;
            float centerX = keyinfo.x_axis;
            float centerY = keyinfo.y_axis;
            if(this.workMode.currentX == 0.0F) {
                this.workMode.currentX = centerX;
            }

            if(this.workMode.currentY == 0.0F) {
                this.workMode.currentY = centerY;
            }

            // The touch point is offset from the stick centre by the axis value times the radius.
            // For example, centre (500,800), radius 100 and values (0.5,-1) give (550,700).
            this.workMode.currentX = centerX + this.keyValue[0] * radius;
            this.workMode.currentY = centerY + this.keyValue[1] * radius;
            // stick back at center releases the touch, otherwise press or move it
            if(this.keyValue[0] == 0.0F && this.keyValue[1] == 0.0F) {
                this.workMode.isDown = false;
                // Actions 0, 1 and 2 follow MotionEvent DOWN, UP and MOVE. The release is sent at
                // the centre because both values are zero here.
                this.workMode.instrumentPoint(this.workMode.currentX, this.workMode.currentY, 1);
            } else if(this.workMode.isDown) {
                this.workMode.instrumentPoint(this.workMode.currentX, this.workMode.currentY, 2);
            } else {
                this.workMode.isDown = true;
                this.workMode.instrumentPoint(this.workMode.currentX, this.workMode.currentY, 0);
            }
        } catch (Exception e) {
            OPD_Agent.getInstance().printLog(6, e.getMessage());
            e.printStackTrace();
        }

    }
}
