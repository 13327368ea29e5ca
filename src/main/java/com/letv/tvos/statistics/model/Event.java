package com.letv.tvos.statistics.model;

import com.letv.tvos.statistics.util.TimeSyncUtil;

import java.util.UUID;

/**
 * One recorded event. The device time is the device clock at creation; the proof time is the
 * corrected clock, or 0 while the clock has not been proofed yet (EventManager back-fills it).
 */
public class Event {

    protected long id;
    protected String uid;
    protected String sessionID;
    protected long deviceTime;
    protected long proofTime;

    public Event(long proofTime, String sessionID) {
        this.uid = UUID.randomUUID().toString();
        this.deviceTime = System.currentTimeMillis();
        // same id rule as CrashHandler's crash rows
        this.id = uid.hashCode() + deviceTime;
        this.sessionID = sessionID;
        this.proofTime = TimeSyncUtil.state == 2 ? proofTime : 0;
    }

    /** A row read back from the store. */
    public void setStored(long id, String uid, long deviceTime, long proofTime) {
        this.id = id;
        this.uid = uid;
        this.deviceTime = deviceTime;
        this.proofTime = proofTime;
    }

    public long getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionID() {
        return sessionID;
    }

    public long getDeviceTime() {
        return deviceTime;
    }

    public long getProofTime() {
        return proofTime;
    }

    public void setProofTime(long proofTime) {
        this.proofTime = proofTime;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + uid + " sid=" + sessionID + " dvt=" + deviceTime + " pvt=" + proofTime + "]";
    }
}
