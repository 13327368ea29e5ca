package com.letv.tvos.statistics.model;

/** The statistics server's answer to a report: code 0 means accepted. */
public class BatchReportModel {

    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
