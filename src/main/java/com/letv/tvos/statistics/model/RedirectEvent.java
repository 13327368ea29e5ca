package com.letv.tvos.statistics.model;

/** A page jump: type 0 when a page is entered, type 1 with its stay time when it is left. */
public class RedirectEvent extends Event {

    private String pageName;
    private int type;
    private long stayTime;
    private String perPageName;

    public RedirectEvent(long proofTime, String sessionID, String pageName, int type, long stayTime, String perPageName) {
        super(proofTime, sessionID);
        this.pageName = pageName;
        this.type = type;
        this.stayTime = stayTime;
        this.perPageName = perPageName;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPerPageName() {
        return perPageName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStayTime() {
        return stayTime;
    }

    public void setStayTime(long stayTime) {
        this.stayTime = stayTime;
    }
}
