/*
 * Holds the fields of an app update record as public fields, with no behaviour.
 */
package com.renlavex.raz_tv.utils;

public class VersionUpdate{
	public int version;
	public String apk_url;
	public String platform;
	public String version_name;
	public String version_detail;
	public String update_detail;
	public String channel;
	public String last_support_version;
}
