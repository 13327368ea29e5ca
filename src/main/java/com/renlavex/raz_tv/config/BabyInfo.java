package com.renlavex.raz_tv.config;

/**
 * A child's progress on the server (raz/profile), as ProgressParser.parseBabyInfo fills it.
 */
public class BabyInfo {
	public String babyId;
	public String updatedAt;
	public String levelV2;
	public int coin;
	public int level;
	public int islandLevel;
}
