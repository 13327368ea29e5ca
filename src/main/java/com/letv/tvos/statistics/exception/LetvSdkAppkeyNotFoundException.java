package com.letv.tvos.statistics.exception;

/** Neither the manifest meta-data LetvSDKAppKey nor LetvEventAgent.setAppKey gave an app key. */
public class LetvSdkAppkeyNotFoundException extends RuntimeException {

    public LetvSdkAppkeyNotFoundException() {
        super("LetvSDKAppKey not found: set it in the manifest meta-data or call LetvEventAgent.setAppKey");
    }
}
