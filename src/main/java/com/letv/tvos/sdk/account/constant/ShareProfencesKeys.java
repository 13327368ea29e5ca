/*
 * Key names for two stored preference entries: the app key and the account info.
 */
package com.letv.tvos.sdk.account.constant;

public interface ShareProfencesKeys {

    public static final String APPKEY_KEY = "appKey_key";
    public static final String ACCOUNTINFO_KEY = "accountInfo_key";

}
