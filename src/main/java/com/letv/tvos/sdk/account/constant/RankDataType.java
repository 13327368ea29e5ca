package com.letv.tvos.sdk.account.constant;

/** Format of a leaderboard's data, sent as its ordinal */
public enum RankDataType {
	all
}
