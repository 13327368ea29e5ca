/*
 * Exposes the account SDK as a lazily created, process-wide singleton that forwards every call
 * unchanged to one LetvAccountImple it owns. That instance holds the context, login callback and
 * receiver state, so every caller of getInstance shares them. init must still run before login
 * succeeds.
 */
package com.letv.tvos.sdk.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.letv.tvos.sdk.account.constant.RankDataType;
import com.letv.tvos.sdk.account.model.AccountInfo;
import com.letv.tvos.sdk.account.model.RankingList;
import com.letv.tvos.sdk.account.model.VipState;

public class LetvAccountSdk implements LetvAccountInterface {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static LetvAccountSdk mAccoutSdk;
	private final LetvAccountImple mLetvGCClient = new LetvAccountImple();

	private LetvAccountSdk() {
	}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized LetvAccountSdk getInstance() {
		if (mAccoutSdk == null) {
			mAccoutSdk = new LetvAccountSdk();
		}
		return mAccoutSdk;
	}
	
	public AccountInfo getAccountInfo() {
		return mLetvGCClient.getAccountInfo();
	}

	public Context getContext() {
		return mLetvGCClient.getContext();
	}

	public void getRankList(String leaderboardFlag,
			RankDataType ranKDataType, CallBackListener<RankingList> listener) {
		mLetvGCClient.getRankList(leaderboardFlag, ranKDataType, listener);
	}

	public void init(Application context,String appKey) throws Exception {
		mLetvGCClient.init(context,appKey);
	}

	public boolean isLogin() {
		return mLetvGCClient.isLogin();
	}

	public void isVip(String uid,String access_token,CallBackListener<VipState> listener) {
		mLetvGCClient.isVip(uid,access_token,listener);
	}

	public boolean login(Activity context,LoginCallBackListener loginCallBack) {
		return mLetvGCClient.login(context, loginCallBack);
	}

	public void logout() {
		mLetvGCClient.logout();
	}

	/**
	 * The host activity must forward its onActivityResult here, or the game-center login result
	 * never reaches the implementation.
	 */
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		mLetvGCClient.onActivityResult(requestCode, resultCode, data);
	}

	public void setIsDebug(boolean debug) {
		mLetvGCClient.setIsDebug(debug);
	}

	public void setLoginCallBackListener(LoginCallBackListener loginCallBack) {
		mLetvGCClient.setLoginCallBackListener(loginCallBack);
	}

	public void upLoadRankScore(String leaderboardFlag,
			RankDataType ranKDataType, String score,
			CallBackListener<RankingList> listener) {
		mLetvGCClient.upLoadRankScore(leaderboardFlag, ranKDataType, score, listener);
	}

}
