package com.letv.tvos.statistics.model;

/** An error or crash with its stack trace. */
public class CrashEvent extends Event {

    private String exceptionName;
    private String exceptionStack;

    public CrashEvent(long time, String sessionID, String exceptionName, String exceptionStack) {
        super(time, sessionID);
        this.exceptionName = exceptionName;
        this.exceptionStack = exceptionStack;
    }

    public String getExceptionName() {
        return exceptionName;
    }

    public String getExceptionStack() {
        return exceptionStack;
    }
}
