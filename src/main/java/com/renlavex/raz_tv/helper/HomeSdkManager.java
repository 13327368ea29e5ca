/*
 * Holds the app's HomeSDK connection and login state in static fields. login records the context,
 * creates the SDK once, and, if not logged in, asks the campaign interface for the status. The
 * listener reply then updates isLogin and posts to handler. exitGame and checkLogin call homeSdk
 * directly, so initSdk must have run before them.
 */
package com.renlavex.raz_tv.helper;

import android.content.Context;
import android.os.Handler;

import com.talrario.homesdk.GameInfo;
import com.talrario.homesdk.HomeSDK;
import com.talrario.homesdk.HomeSDKCallback;

public class HomeSdkManager {
	public static HomeSDK homeSdk;
	public static boolean isLogin = false;
	public static Context appContext;
	/**
	 * Built when the class first loads. A Handler created without a Looper binds to the looper of
	 * the thread that loads the class.
	 */
	static Handler handler = new ResultHandler();
	public static void initSdk(Context context){
		// The SDK is created only once; later calls with another context keep the first instance.
		if(homeSdk == null){
			GameInfo gameInfo = new GameInfo();
			gameInfo.setGameName("宝贝英语说");//游戏名称
			gameInfo.setMinPlayers(1);//游戏最少玩家数量
			gameInfo.setMaxPlayers(4);//游戏最多玩家数量
			gameInfo.setGameCtrType(3);//游戏支持的手柄模式
			gameInfo.setGameMakerRes(2130837854);//制作商LOGO
			homeSdk = HomeSDK.getInstance(gameInfo, getHomeSDKCallback(), context);
		}
	}
	
	public static void exitGame(){
		homeSdk.exitGame();
	}
	
	public static boolean checkLogin(Context context){
		if(!isLogin)
			homeSdk.getCampaignsInterface().reqIsloginDialog(context, new LoginCheckListener());
		// Returns the cached flag at once. The dialog's reply arrives later through
		// LoginCheckListener, so this is true only after an earlier confirmed login.
		return isLogin;
	}
	
	public static void login(Context context){
		appContext = context;
		initSdk(context);
		if(!isLogin)
			homeSdk.getCampaignsInterface().reqIslogin(context,new LoginStatusListener());
	}
	
	public static HomeSDKCallback getHomeSDKCallback(){
		return new EmptyHomeSdkCallback();
	}
}
