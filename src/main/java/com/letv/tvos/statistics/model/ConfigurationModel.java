package com.letv.tvos.statistics.model;

/** The statistics server's configuration: the report interval in seconds. */
public class ConfigurationModel {

    private long logInterval;

    public long getLogInterval() {
        return logInterval;
    }
}
