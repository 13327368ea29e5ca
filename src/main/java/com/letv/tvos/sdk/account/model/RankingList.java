package com.letv.tvos.sdk.account.model;

import java.util.List;

/** One leaderboard's entries, best first */
public class RankingList {
	public String rankId;
	public List<Rank> ranks;

	public static class Rank {
		public int rank;
		public long ssoUid;
		public String userId;
		public long score;
	}
}
