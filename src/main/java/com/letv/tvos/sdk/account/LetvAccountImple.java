/*
 * Implements the account SDK by sending login to an external game-center app through
 * startActivityForResult. The account it returns arrives in onActivityResult and is stored in
 * ShareProfenceUtils, and that stored account is what isLogin checks. init must run first to set
 * the application context and app key, and login checks isInit before doing anything. If the game
 * center is missing or below version 3014, the code fetches update info, shows a download dialog,
 * downloads the APK and launches the installer. Rank and VIP calls go through
 * ControllerManager.doRequest only when logged in, and their results are passed to the caller's
 * listener.
 */
package com.letv.tvos.sdk.account;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.letv.net.IResponse;
import com.letv.net.RequestHttpCallback;
import com.letv.net.tools.LetvLog;
import com.letv.tvos.sdk.account.aidl.IAccountInfo;
import com.letv.tvos.sdk.account.constant.ConstValues;
import com.letv.tvos.sdk.account.constant.RankDataType;
import com.letv.tvos.sdk.account.controller.ControllerManager;
import com.letv.tvos.sdk.account.controller.UrlSet;
import com.letv.tvos.sdk.account.model.AccountInfo;
import com.letv.tvos.sdk.account.model.RankingList;
import com.letv.tvos.sdk.account.model.UpdateInfo;
import com.letv.tvos.sdk.account.model.VipState;
import com.letv.tvos.sdk.account.utils.AppUtils;
import com.letv.tvos.sdk.account.utils.DeviceUtil;
import com.letv.tvos.sdk.account.utils.ShareProfenceUtils;
import com.letv.tvos.sdk.account.widget.GameCenterDownLoadDialog;

import java.io.File;

final class LetvAccountImple implements LetvAccountInterface, ConstValues {
	/**
	 * Binder connection that keeps the IAccountInfo proxy from asInterface; onServiceDisconnected
	 * leaves the stored proxy as it is.
	 */
	public static final class ClientScConnection implements ServiceConnection {

		protected ClientScConnection() {
		}
		private IAccountInfo localIAccountInfo;

		public void onServiceConnected(ComponentName name, IBinder service) {
			this.localIAccountInfo = IAccountInfo.Stub
					.asInterface(service);
		}

		public void onServiceDisconnected(ComponentName name) {
		}

	}
	/**
	 * Set by init and null until then; checkIsLogin, isLogin and isInit all treat null as not
	 * ready.
	 */
	Application mAppContext;
	/**
	 * Receives login success or failure, logout and game-center download failure; each login call
	 * or setLoginCallBackListener replaces it.
	 */
	LoginCallBackListener mLoginCallBack;

	/**
	 * Returns false with a toast when a context exists but no account is stored, so callers skip
	 * their request.
	 */
	private boolean checkIsLogin() {
		if(!isLogin()&&mAppContext!=null){
			Toast.makeText(mAppContext, "您尚未登录，请先登录！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	GameCenterDownLoadDialog dialog;
	/**
	 * Prevents a second download while one runs; it is set in the update response and cleared in
	 * the download's onFinish.
	 */
	boolean isDownLoadingGamecenter=false;
	/**
	 * Returns true only when the login activity was started; every other path returns false at
	 * once while the update check runs asynchronously.
	 */
	private boolean accessGameCenter(final Activity activity) {
		int gamecenterversion=AppUtils.getVersionCode(activity, GAME_CENTER_PCK_NAME);
		LetvLog.d("gamecenter-version："+gamecenterversion);
		if (AppUtils.isInstallApp(mAppContext, "com.letv.tvos.gamecenter")&&gamecenterversion>=3014) {
	    	Intent intent = new Intent("com.letv.gamecenter.login");
	    	intent.addCategory(Intent.CATEGORY_DEFAULT);
			try {
				// Request code 56 is the value onActivityResult matches to read the login result.
				activity.startActivityForResult(intent, 56);
				return true;
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Reached when the app is absent, too old, or its login activity could not be started.
		Toast.makeText(mAppContext, "请安装乐视游戏中心", Toast.LENGTH_LONG).show();
		// Game center missing or too old: fetch the latest version and download it
		ControllerManager.doRequest(UrlSet.updateGameCenter(), new RequestHttpCallback<UpdateInfo>(new TypeToken<IResponse<UpdateInfo>>() {
		}.getType()) {

			public void onFailure(int errorNo, String strMsg) {
				Toast.makeText(mAppContext, !TextUtils.isEmpty(strMsg) ? strMsg : "检查游戏中心版本失败!", Toast.LENGTH_LONG).show();
			}

			public void responseSuccess(IResponse<UpdateInfo> t) {
				if (t != null) {
					final UpdateInfo info = t.getEntity();
					if (info != null) {
						String downLoadApkPathStr = DeviceUtil.getDownLoadPath(mAppContext);
						// If a download is already running, this response does nothing more.
						if (!isDownLoadingGamecenter) {
							isDownLoadingGamecenter = true;
							dialog = new GameCenterDownLoadDialog();
							dialog.showDialog(activity);
							// Builds the target path from the download directory,
							// "/letv_gamecenter", the version and ".apk"; version 5 gives
							// ".../letv_gamecenter5.apk".
							final StringBuffer builder = new StringBuffer(downLoadApkPathStr);
							builder.append("/letv_gamecenter").append(info.version).append(".apk");
							LetvLog.d("downLoadApkPathStr:"+builder.toString());
							LetvLog.d("url:"+info.url);
							ControllerManager.download(info.url, builder.toString(), new RequestHttpCallback<String>(
									new TypeToken<IResponse<UpdateInfo>>() {
									}.getType(), false) {
								@Override
								public void responseSuccess(IResponse<String> t) {
									// The installer is launched only if the file exists at that
									// built path.
									File file = new File(builder.toString());
									if (file.exists()) {
										Uri uri = Uri.fromFile(file);
										Intent installIntent = new Intent(Intent.ACTION_VIEW);
										installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
										installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										activity.startActivity(installIntent);
									}
								}

								@Override
								public void onProgress(long curBytes, long totalBytes) {
									// Percentage from bytes, e.g. 512 of 2048 gives 25; values of
									// 5 or less leave the dialog unchanged.
									int pre = (int) (((float) curBytes / totalBytes) * 100);
									if (pre > 5) {
										dialog.downLoadProgressBar.setMax(100);
										dialog.downLoadProgressBar.setProgress(pre);
										String status = (pre >= 100 ? "下载完成" : "下载中");
										dialog.downLoadProgressText.setText(new StringBuffer(status).append(pre).append("%").toString());
									}
								}

								@Override
								public void onFailure(int errorNo, String strMsg) {
									Toast.makeText(mAppContext, !TextUtils.isEmpty(strMsg) ? strMsg : "下载游戏中心失败!", Toast.LENGTH_LONG).show();
									if (mLoginCallBack != null) {
										mLoginCallBack.onFailed(errorNo, strMsg);
									}
								}

								@Override
								public void onFinish() {
									// Dismisses the dialog and clears the flag after success or
									// failure, so a later login can start a new download.
									cancel();
									isDownLoadingGamecenter = false;
								}

								private void cancel() {
									if (dialog != null) {
										dialog.dismiss();
										dialog = null;
									}
								}
							});
						}

					}
				}
			}

		});
		return false;
	}

	/**
	 * Parses JSON wrapped in IResponse and returns its entity; empty input or a null parse result
	 * gives null.
	 */
	private AccountInfo parseTokenJson(String info){
		AccountInfo mInfo = null;
		if (!TextUtils.isEmpty(info)) {
			Gson gson = new Gson();
			IResponse<AccountInfo> response=gson.fromJson(info, new TypeToken<IResponse<AccountInfo>>() {
			}.getType());
			if (response != null ) {
				mInfo = response.getEntity();
			}
		}
		return mInfo;
	}

	/**
	 * Tracks whether mAccountChangeReceiver is registered, so it is registered at most once and
	 * unregistered only while registered.
	 */
	private boolean mIsRegisterLogoutAction;
	private void registerAccountLogoutAction(Context context){
		if (context != null&&!mIsRegisterLogoutAction) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.letv.action.logout_event");
			context.registerReceiver(mAccountChangeReceiver, filter);
			mIsRegisterLogoutAction=true;
		}
	}

	private void unRegisterAccountLogoutAction(Context context){
		if (context != null&&mIsRegisterLogoutAction) {
			context.unregisterReceiver(mAccountChangeReceiver);
			mIsRegisterLogoutAction=false;
		}
	}

	/**
	 * On the logout broadcast, logout clears the stored account and unregisters this receiver
	 * before onLogout runs; nothing happens without a login callback.
	 */
	private BroadcastReceiver mAccountChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mLoginCallBack != null) {
				LetvLog.d("===log-out-recevier====");
				logout();
				mLoginCallBack.onLogout();
			}
		}
	};

	/**
	 * A null result means no account is stored, which isLogin treats as logged out.
	 */
	public final AccountInfo getAccountInfo() {
		return ShareProfenceUtils.getInstance(mAppContext).getAccountInfo();
	}

	public final Context getContext() {
		return mAppContext;
	}

	/**
	 * Skipped entirely when not logged in; a null response is reported as failure code 19.
	 */
	public final void getRankList(String leaderboardFlag, RankDataType rankDataType, final CallBackListener<RankingList> listener) {
		if(checkIsLogin()){
			ControllerManager.doRequest(UrlSet.getRankList(leaderboardFlag,rankDataType),new RequestHttpCallback<RankingList>(new TypeToken<IResponse<RankingList>>(){}.getType()) {
				public void onFailure(int errorNo, String strMsg) {
					LetvLog.d("errorNo："+errorNo);
					if(listener!=null){
						listener.onFailed(errorNo, strMsg);
					}
				}
				public void responseSuccess(IResponse<RankingList> t) {
					if(t!=null&&listener!=null){
						listener.onSuccess(t.getEntity());
					}
					else if(listener!=null){
						listener.onFailed(19, "unknow");
					}
				}
			});
		}
	}

	/**
	 * Throws on a null application or empty key, and stores the key persistently so isInit can
	 * read it back.
	 */
	public final void init(Application application,
			final String appKey) throws Exception {
		if(application==null){
			throw new Exception("application is not null!");
		}
		if(TextUtils.isEmpty(appKey)){
			throw new Exception("appKey is not null!");
		}
		mAppContext=application;
		ShareProfenceUtils.getInstance(mAppContext).setAppKey(appKey);
	}

	public final boolean isInit(){
		return (mAppContext!=null&&!TextUtils.isEmpty(ShareProfenceUtils.getInstance(mAppContext).getAppKey()));
	}

	public final boolean isLogin() {
		return mAppContext != null && getAccountInfo() != null;
	}

	/**
	 * A null response or a null entity both report failure code 19 to the listener.
	 */
	public final void isVip(String uid, String token,
			final CallBackListener<VipState> listener) {
		if(checkIsLogin()){
			ControllerManager.doRequest(UrlSet.checkUserIsVip(uid,token),new RequestHttpCallback<VipState >(new TypeToken<IResponse<VipState>>(){}.getType()) {
				public void onFailure(int errorNo, String strMsg) {
					if(listener!=null){
						listener.onFailed(errorNo, strMsg);
					}
				}
				public void responseSuccess(IResponse<VipState> t) {
					if(t!=null){
						VipState vipState = t.getEntity();
						if (vipState!=null) {
							if(listener!=null){
								listener.onSuccess(vipState);
							}
						}
						else if(listener!=null){
							listener.onFailed(19, "unknow");
						}
					}
					else if(listener!=null){
						listener.onFailed(19, "unknow");
					}
				}
			});
		}
	}

	/**
	 * Reports code 21 through loginCallBack when not initialized, so it must be non-null there.
	 * The callback is stored and the receiver registered before the game center starts, so later
	 * broadcasts and download failures reach it.
	 */
	public final boolean login(Activity activity,LoginCallBackListener loginCallBack) {
		if(!isInit()){
			loginCallBack.onFailed(21, "SDK未初始化，请先调用init()方法初始化");
			return false;
		}
		mLoginCallBack=loginCallBack;
		
		registerAccountLogoutAction(mAppContext);
		Toast.makeText(mAppContext, "正在使用乐视账号登录", Toast.LENGTH_SHORT).show();
		return accessGameCenter(activity);
	}

	/**
	 * Clearing the stored account makes isLogin false; the receiver is unregistered only if it was
	 * registered.
	 */
	public final void logout() {
		ShareProfenceUtils.getInstance(mAppContext).setAccountInfo(null);
		if (mAppContext != null && mIsRegisterLogoutAction) {
			mAppContext.unregisterReceiver(mAccountChangeReceiver);
			mIsRegisterLogoutAction = false;
		}
	}

	/**
	 * Handles only request 56 with non-null data. Result code 10 carries account JSON, and a
	 * parsed account with a non-empty access_token is saved before onSuccess. Any other result
	 * code reports the failure-message extra.
	 */
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == 56&&data!=null) {
			if (resultCode == 10) {
				
				 String userInfoStr=data.getStringExtra("INTENT_EXTRA_KEY_RESULT_STRING");
				 LetvLog.e("userInfoStr received："+!TextUtils.isEmpty(userInfoStr));
				 AccountInfo info = parseTokenJson(userInfoStr);
				 if (info!=null) {
					String token=info.access_token;
					 LetvLog.e("LetvGCClient-token present:"+!TextUtils.isEmpty(token));
					 if (!TextUtils.isEmpty(token)) {
						 ShareProfenceUtils.getInstance(mAppContext).setAccountInfo(info);
						if (mLoginCallBack != null) {
							 mLoginCallBack.onSuccess(info);
						}
						 return;
					 }
				}
				// Reached when the JSON did not parse or the token was empty.
				if(mLoginCallBack!=null){
					mLoginCallBack.onFailed(resultCode, "unknow");
				}
				
			} else {
				 String errorMsg=data.getStringExtra("INTENT_EXTRA_KEY_FAILED_MSG");
				if(mLoginCallBack!=null){
					mLoginCallBack.onFailed(resultCode, errorMsg);
				}
			}
		}
	}

	/**
	 * Sets the shared AppConfig debug flag for the whole process.
	 */
	public final void setIsDebug(boolean debug) {
		AppConfig.DEBUG_MODE=debug;
	}

	public final void setLoginCallBackListener(LoginCallBackListener loginCallBack) {
		mLoginCallBack=loginCallBack;
	}

	/**
	 * Same login gate as getRankList; with a null listener the response is ignored.
	 */
	public final void upLoadRankScore(String leaderboardFlag,
			RankDataType ranKDataType, String score,
			final CallBackListener<RankingList> listener) {
		if(checkIsLogin()){
			ControllerManager.doRequest(UrlSet.upLoadRank(leaderboardFlag,score,ranKDataType),new RequestHttpCallback<RankingList>(new TypeToken<IResponse<RankingList>>(){}.getType()) {
				public void onFailure(int errorNo, String strMsg) {
					if(listener!=null){
						listener.onFailed(errorNo, strMsg);
					}
				}
				public void responseSuccess(IResponse<RankingList> t) {
					if(listener!=null){
						if (t!=null) {
							listener.onSuccess(t.getEntity());
						}else{
							listener.onFailed(19, "unknow");
						}
					}
				}
			});
		}
	}

}
