/*
 * Turns incoming device key events into injected Android key events, using a code-to-code table
 * read from the XML file named at construction. The constructor starts the parser, and the
 * parser's completion callback replaces the table. Until then the table is empty, so every event
 * forwarded by onWorkModeKeyEvent to dispatchHIDKeyEvent is dropped. Motion events and the prepare
 * and completed hooks do nothing.
 */
package com.calvanex.api.workmode.hidsimulator;

import android.app.Instrumentation;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.calvanex.api.OPD_Agent;
import com.calvanex.api.profilepaser.OPD_HIDKEY_XmlParser;
import com.calvanex.api.workmode.OPD_IWorkMode;

import java.util.HashMap;

/***********************************************
 *@Description:hid工作模式下使用
 ************************************************/

public class HidSimulatorWorkMode implements OPD_IWorkMode {

    /**
     * Created by the first getInstance call; later calls return it and ignore the context and path
     * they pass.
     */
    public static HidSimulatorWorkMode mInstance;
    private Context mContext;
    /**
     * Maps incoming codes to Android key codes; starts empty and is swapped for the parser's table
     * once parsing completes.
     */
    HashMap<Integer, Integer> opd2AndroidMap = new HashMap<>();


    public HidSimulatorWorkMode(Context context,String filePath) {
        mContext = context;
        // A fresh instance's table is always empty here, so parsing always starts.
        if (opd2AndroidMap.size() == 0) {
            parseConfigFile(filePath);//异步
        }
    }


    public static HidSimulatorWorkMode getInstance(Context context,String filePath) {
        if (mInstance == null) {
            mInstance = new HidSimulatorWorkMode(context,filePath);
        }
        return mInstance;
    }

    private void parseConfigFile(String filePath) {
        OPD_HIDKEY_XmlParser parser = new OPD_HIDKEY_XmlParser(mContext, filePath);
        parser.setOnParserCompletedListener(new OPD_HIDKEY_XmlParser.onParserCompletedListener() {
            @Override
            public void parserCompleted(OPD_HIDKEY_XmlParser.CalvanexHID_MAPPING calvanexHID_MAPPING) {
                opd2AndroidMap = calvanexHID_MAPPING.opd2androidKeyCodeMap;
            }
        });
        parser.start();
    }


    public void dispatchHIDKeyEvent(int deviceId, int keycode, int keyAction, long eventTime) {
        if (opd2AndroidMap != null && opd2AndroidMap.size() > 0) {
            // Codes missing from the table are ignored, so only keys listed in the file are
            // injected.
            if(!opd2AndroidMap.containsKey(keycode)) return;
            OPD_Agent.getInstance().printLog(4, "模拟HID事件：" + deviceId + "----" + keycode + "----" + keyAction + "----"
                    + eventTime);
            Instrumentation instrumentation = new Instrumentation();
            int currentHIDKey = opd2AndroidMap.get(keycode);
            // Down time and event time both use the current uptime; the eventTime argument only
            // appears in the log line.
            long downtime = SystemClock.uptimeMillis();
            KeyEvent event = new KeyEvent(downtime, downtime, keyAction, currentHIDKey, 0);
            // Injects the event with the caller's action unchanged, so a press and a release each
            // need their own call.
            instrumentation.sendKeySync(event);

        }
    }

    @Override
    public int getCurrentWorkMode() {
        return 4;
    }

    @Override
    public void onWorkModePrepare() {

    }

    @Override
    public void onWorkModeCompleted() {

    }


    @Override
    public void onWorkModeKeyEvent(int rawDevId, int code, int keyAction, long eventTime) {
        dispatchHIDKeyEvent(rawDevId, code, keyAction, eventTime);
    }


    @Override
    public void onWorkModeMotionEvent(int devId, int code, float[] values, long eventTime) {

    }

}
