package com.calvanex.api.workmode.touchscreen;

import android.app.Instrumentation;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.calvanex.api.OPD_Agent;
import com.calvanex.api.profilepaser.OPD_GAMEPADTouch_XmlParser;
import com.calvanex.api.profilepaser.OPD_GAMEPADTouch_XmlParser.GAMEPAD_KEYINFO;
import com.calvanex.api.profilepaser.OPD_GAMEPADTouch_XmlParser.GAMEPAD_MAPPING;
import com.calvanex.api.profilepaser.OPD_GAMEPADTouch_XmlParser.onParserCompletedListener;
import com.calvanex.api.profilepaser.OPD_KeyCodeMapping;
import com.calvanex.api.workmode.OPD_AbsTouchWorkMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Work mode 2: pad keys and sticks become touches at the positions of an XML profile in assets
 * (tag Calvanex_Touch). Only the positions made for this screen's height are kept.
 */
public class TouchScreenWorkMode extends OPD_AbsTouchWorkMode {

    private static TouchScreenWorkMode mInstance = null;

    Context mContext;
    String mappingFile;
    OPD_GAMEPADTouch_XmlParser.GAMEPAD_MAPPING mGamepadMap;
    List<GAMEPAD_KEYINFO> mKeyInfoList = new ArrayList<GAMEPAD_KEYINFO>();
    Map<Integer, GAMEPAD_KEYINFO> mKeyInfoMap = new HashMap<Integer, GAMEPAD_KEYINFO>();
    int mScreenHeight;
    OPD_KeyCodeMapping codeMapping = new OPD_KeyCodeMapping();
    /** Last touch point of the stick, and whether that touch is held. */
    float currentX, currentY;
    boolean isDown = false;

    /**
     * The first call makes the mode; a call with another profile parses that one too.
     */
    public static TouchScreenWorkMode getInstance(Context context, String mappingFile) {
        if (mInstance == null) {
            mInstance = new TouchScreenWorkMode(context, mappingFile);
        } else if (mappingFile != null && !mappingFile.equals(mInstance.mappingFile)) {
            mInstance.parseConfigFile(mappingFile);
        }
        return mInstance;
    }

    private TouchScreenWorkMode(Context context, String mappingFile) {
        mContext = context;
        WindowManager wManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mScreenHeight = wManager.getDefaultDisplay().getHeight();
        parseConfigFile(mappingFile);
    }

    private void parseConfigFile(String filePath) {
        mappingFile = filePath;
        OPD_GAMEPADTouch_XmlParser parser = new OPD_GAMEPADTouch_XmlParser(mContext, filePath);
        parser.setOnParserCompletedListener(new ProfileLoadedListener(this));
        parser.start();
    }

    @Override
    public int getCurrentWorkMode() {
        return 2;
    }

    @Override
    public void onWorkModePrepare() {
    }

    @Override
    public void onWorkModeCompleted() {
    }

    @Override
    public void onWorkModeKeyEvent(int deviceId, int keyCode, int action, long downTime) {
        super.onWorkModeKeyEvent(deviceId, keyCode, action, downTime);
        new KeyTouchThread(this, codeMapping.keyNameCodeMap, keyCode, action).start();
    }

    @Override
    public void onWorkModeMotionEvent(int deviceId, int event, float[] value, long downTime) {
        super.onWorkModeMotionEvent(deviceId, event, value, downTime);
        new StickTouchThread(this, event, value).start();
    }

    /**
     * Injects one pointer event at (x, y); action 0, 1, 2 are DOWN, UP, MOVE. Call it off the main
     * thread, as Instrumentation.sendPointerSync waits for the window.
     */
    void instrumentPoint(float x, float y, int action) {
        try {
            long now = SystemClock.uptimeMillis();
            new Instrumentation().sendPointerSync(MotionEvent.obtain(now, now, action, x, y, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the parsed touch profile and indexes the key layouts for the current screen height, both
     * as a list and by key code.
     */
    static class ProfileLoadedListener implements onParserCompletedListener {
        final TouchScreenWorkMode workMode;

        ProfileLoadedListener(TouchScreenWorkMode mode) {
            this.workMode = mode;
        }

        @Override
        public void parserCompleted(GAMEPAD_MAPPING gamepadMapping) {
            this.workMode.mGamepadMap = gamepadMapping;
            if(this.workMode.mGamepadMap.keyinfos != null) {
                GAMEPAD_KEYINFO[] keyinfos = this.workMode.mGamepadMap.keyinfos.toArray(new GAMEPAD_KEYINFO[0]);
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


    /**
     * Runs off the caller's thread and touches every layout bound to the pressed key code.
     */
    static class KeyTouchThread extends Thread {
        final TouchScreenWorkMode workMode;
        private final HashMap keyNameCodeMap;
        private final int keyCode;
        private final int keyValue;

        KeyTouchThread(TouchScreenWorkMode mode, HashMap nameCodeMap, int code, int value) {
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


    static class StickTouchThread extends Thread {
        final TouchScreenWorkMode workMode;
        private final int keyCode;
        private final float[] keyValue;

        StickTouchThread(TouchScreenWorkMode mode, int code, float[] values) {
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
}
