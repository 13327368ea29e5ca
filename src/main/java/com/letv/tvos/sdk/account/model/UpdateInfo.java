package com.letv.tvos.sdk.account.model;

/** The game center's latest version and where to download it */
public class UpdateInfo {
	public String version;
	public String url;
}
