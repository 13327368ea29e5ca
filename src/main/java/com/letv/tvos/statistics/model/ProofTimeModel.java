package com.letv.tvos.statistics.model;

/** The statistics server's clock, in epoch milliseconds. */
public class ProofTimeModel {

    private long currentTime;

    public long getCurrentTime() {
        return currentTime;
    }
}
