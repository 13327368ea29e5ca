package com.letv.tvos.statistics.model;

import com.google.gson.Gson;

import java.util.Map;

/** A caller's own event, with its parameters kept as JSON ("null" when there are none). */
public class CustomEvent extends Event {

    private String eventID;
    private long duration;
    private String perEventID;
    private String extraParameter;
    private int count;

    public CustomEvent(long proofTime, String sessionID, String eventID, long duration, String perEventID, Map<String, String> extraParameterMap) {
        this(proofTime, sessionID, eventID, duration, perEventID, extraParameterMap, 1);
    }

    public CustomEvent(long proofTime, String sessionID, String eventID, long duration, String perEventID, Map<String, String> extraParameterMap, int count) {
        super(proofTime, sessionID);
        this.eventID = eventID;
        this.duration = duration;
        this.perEventID = perEventID;
        this.count = count;
        setExtraParameterMap(extraParameterMap);
    }

    public String getEventID() {
        return eventID;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPerEventID() {
        return perEventID;
    }

    public void setPerEventID(String perEventID) {
        this.perEventID = perEventID;
    }

    public int getCount() {
        return count;
    }

    public String getExtraParameter() {
        return extraParameter;
    }

    public void setExtraParameter(String extraParameter) {
        this.extraParameter = extraParameter;
    }

    public void setExtraParameterMap(Map<String, String> extraParameterMap) {
        this.extraParameter = new Gson().toJson(extraParameterMap);
    }
}
