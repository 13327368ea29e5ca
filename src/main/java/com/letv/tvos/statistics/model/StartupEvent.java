package com.letv.tvos.statistics.model;

/** A session's start. */
public class StartupEvent extends Event {

    public StartupEvent(long proofTime, String sessionID, int unused) {
        super(proofTime, sessionID);
    }
}
