/*
 * Routes key and motion events to the virtual device that the shared agent holds under the event's
 * device id. One shared instance is created on first use. Events whose id has no device are
 * dropped, and the prepare and completed hooks do nothing.
 */
package com.calvanex.api.workmode.standard;

import com.calvanex.api.OPD_Agent;
import com.calvanex.api.OPD_VirtualDevice;
import com.calvanex.api.workmode.OPD_IWorkMode;

public class StandardWorkMode implements OPD_IWorkMode {

    public static StandardWorkMode mInstance;

    /**
     * Created on the first call and returned unchanged on later ones.
     */
    public static StandardWorkMode getInstance() {
        if (mInstance == null) {
            mInstance = new StandardWorkMode();
        }
        return mInstance;
    }

    @Override
    public int getCurrentWorkMode() {
        return 1;
    }

    @Override
    public void onWorkModePrepare() {

    }

    @Override
    public void onWorkModeCompleted() {

    }

    @Override
    public void onWorkModeKeyEvent(int devId, int code, int keyAction, long eventTime) {
        // Looked up on every event rather than cached; a null result drops the event.
        OPD_VirtualDevice virtualDevice = OPD_Agent.getInstance().getVirtualDeviceByID(devId);
        if (virtualDevice != null) {
            virtualDevice.updateKeyValue(devId, code, keyAction, eventTime);
        }
    }

    @Override
    public void onWorkModeMotionEvent(int devId, int code, float[] values, long eventTime) {
        // Same per-event lookup as key events, passing the value array through as received.
        OPD_VirtualDevice virtualDevice = OPD_Agent.getInstance().getVirtualDeviceByID(devId);
        if (virtualDevice != null) {
            virtualDevice.updateMotionValue(devId, code, values, eventTime);
        }
    }

}
