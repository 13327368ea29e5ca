package com.letv.tvos.statistics.model;

/** How long a session has lasted; rewritten while the session runs. */
public class StartupDurEvent extends Event {

    private long stayTime;

    public StartupDurEvent(long proofTime, String sessionID, long stayTime) {
        super(proofTime, sessionID);
        this.stayTime = stayTime;
    }

    public long getStayTime() {
        return stayTime;
    }

    public void setStayTime(long stayTime) {
        this.stayTime = stayTime;
    }
}
