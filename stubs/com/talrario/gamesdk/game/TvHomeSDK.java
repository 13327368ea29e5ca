/*
 * Stand-in for the home SDK's plug-in class (com.talrario.gamesdk.game.TvHomeSDK, shipped by the
 * host in the asset sdkres_<version>.apk and reached by HomeSDK through reflection), with the
 * host's account service behind it. It keeps the game's settings and callback, shows nothing, and
 * answers the login requests later on the main thread, as the account service does, from the
 * account it holds: nobody is signed in until a run's own call to signIn. exitGame ends the game
 * session and tells the game's callback.
 */
package com.talrario.gamesdk.game;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.talrario.homesdk.GameInfo;
import com.talrario.homesdk.HomeSDKCallback;
import com.talrario.homesdk.campaign.CampaignsDataReqListener;

public class TvHomeSDK {

	/** Module code of the login status request, as the game's listeners expect it. */
	public static final String MODULE_LOGIN = "1100020000";

	private static String signedInUser;
	private static TvHomeSDK current;

	private Resources sdkResources;
	private ContextWrapper sdkContext;
	private GameInfo gameInfo;
	private HomeSDKCallback callback;
	private Drawable makerLogo;
	private boolean gameRunning;

	public TvHomeSDK() {
		current = this;
	}

	/** The last instance the loader made. */
	public static TvHomeSDK current() {
		return current;
	}

	/** Signs a user in to the host account (null signs out); only a run's own call does this. */
	public static void signIn(String user) {
		signedInUser = user;
	}

	public void setRes(Resources resources, ContextWrapper wrapper) {
		sdkResources = resources;
		sdkContext = wrapper;
	}

	public void initHomeSDK(GameInfo info, HomeSDKCallback homeSDKCallback, Context context) {
		gameInfo = info;
		callback = homeSDKCallback;
		// the maker logo is the game's resource, shown on the host's screens
		makerLogo = context.getResources().getDrawable(info.getGameMakerRes());
		gameRunning = true;
	}

	public void exitGame() {
		gameRunning = false;
		callback.onGameEnd();
	}

	public void reqIslogin(Context context, final CampaignsDataReqListener listener) {
		final String result = "{\"isLogin\":" + (signedInUser != null) + "}";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onReqDataResult(MODULE_LOGIN, result);
			}
		});
	}

	/** The host would show its login box here when nobody is signed in; this stand-in shows none. */
	public void reqIsloginDialog(Context context, CampaignsDataReqListener listener) {
		reqIslogin(context, listener);
	}

	public Resources getSdkResources() {
		return sdkResources;
	}

	public ContextWrapper getSdkContext() {
		return sdkContext;
	}

	public GameInfo getGameInfo() {
		return gameInfo;
	}

	public Drawable getMakerLogo() {
		return makerLogo;
	}

	public boolean isGameRunning() {
		return gameRunning;
	}
}
