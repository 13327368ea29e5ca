package com.letv.tvos.statistics.application.network;

/**
 * The statistics server's addresses. setServer points them all at another server (a test's
 * stand-in on this machine).
 */
public class UrlSet {

    public static String URL_CONFIGURATION_PORT;
    public static String URL_BATCH_LOG_UPLOADING;
    public static String URL_TIME_CALIBRATION;
    public static String URL_CRASH_LOG_REPORT;

    static {
        setServer("http://statistics.letv.example");
    }

    public static void setServer(String server) {
        URL_CONFIGURATION_PORT = server + "/statistics/config";
        URL_BATCH_LOG_UPLOADING = server + "/statistics/batch";
        URL_TIME_CALIBRATION = server + "/statistics/time";
        URL_CRASH_LOG_REPORT = server + "/statistics/crash";
    }
}
