package com.letv.tvos.sdk.account.model;

/** The platform account the game center signs in, filled from its JSON */
public class AccountInfo {
	public String access_token;
	public long ssoUid;
	public String userId;
}
