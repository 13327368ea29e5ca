package com.letv.tvos.sdk.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.letv.tvos.sdk.account.constant.RankDataType;
import com.letv.tvos.sdk.account.model.AccountInfo;
import com.letv.tvos.sdk.account.model.RankingList;
import com.letv.tvos.sdk.account.model.VipState;

public interface LetvAccountInterface {
	public abstract AccountInfo getAccountInfo();
	/**
	 * 
	 * @param leaderboardFlag
	 *            排行榜标识
	 * @param rankDataType 排行榜格式化输入数据格式
	 * @param listener
	 */
	public abstract void getRankList(String leaderboardFlag, RankDataType rankDataType,CallBackListener<RankingList> listener);
	
	public abstract void init(Application context,String appKey) throws Exception;
	
	public abstract boolean isLogin();
	/**
	 * 判断用户是否VIP
	 * @param uid 乐视用户id
	 * @param access_token 乐视用户token
	 * @param listener 回调
	 */
	public abstract void isVip(String uid,String access_token,CallBackListener<VipState> listener);
	
	public abstract boolean login(Activity context,LoginCallBackListener loginCallBack);

	public abstract void logout();
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) ;
	
	public abstract void setIsDebug(boolean debug);

	public abstract void setLoginCallBackListener(LoginCallBackListener loginCallBack);
	/**
	 * 
	 * @param leaderboardFlag  排行榜标识
	 * @param ranKDataType  排行榜格式化输入数据格式
	 * @param score 提交的分数
	 * @param listener
	 */
	public abstract void upLoadRankScore(String leaderboardFlag, RankDataType ranKDataType,String score,CallBackListener<RankingList> listener);
	
}
