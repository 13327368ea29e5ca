/*
 * Passes a game's calls to an SDK object loaded at runtime, so the game compiles only against this
 * class. getInstance loads the class named by CLASS_NAME, from the load path first and from the
 * built-in resource if that fails. The result is kept in a static field that every method here
 * uses. Each public method calls the method of the same name on that object through ReflectUtil.
 * So a missing method or a failed call is only printed, and the method does nothing or returns
 * null.
 */
package com.talrario.homesdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.util.Log;

import com.talrario.gamesdk.loader.ApkManager;
import com.talrario.gamesdk.loader.DynamicLoader;
import com.talrario.gamesdk.loader.DynamicLoaderUtils;
import com.talrario.gamesdk.loader.ReflectUtil;
import com.talrario.homesdk.campaign.CampaignsBuilder;
import com.talrario.homesdk.campaign.CampaignsInterface;

import java.util.List;

public class HomeSDK
{

	private static final String TAG = "HomeSDK";
	private static HomeSDK mInstance;
	private HomeSDKCallback mHomeSDKCallback;
	public static final boolean HAS_PAY = true;

	/**
	 * If both load attempts leave this null, the first ReflectUtil call throws
	 * NullPointerException, because ReflectUtil calls getClass outside its try block.
	 */
	private static Object mObject;
	private static final String CLASS_NAME = "com.talrario.gamesdk.game.TvHomeSDK";
    private Context mContext;

    /**
	 * 构造函数，向动态加载的 SDK 对象设置资源并初始化
	 * 
	 * @param gameInfo
	 * @param callback
	 * @param context
	 */
	private HomeSDK(GameInfo gameInfo, HomeSDKCallback callback, Context context) {
		mHomeSDKCallback = callback;
		mContext = context;

		Log.d(TAG, "Res = " + DynamicLoaderUtils.getSdkResources().getResources() + "   getWrapper() = " + DynamicLoaderUtils.getWrapper());
		// setRes hands over the plugin Resources and context wrapper before initHomeSDK gets the
		// game data. They are two separate reflective calls, so initHomeSDK still runs if setRes
		// fails.
		ReflectUtil.callMethod(mObject, "setRes", new Class<?>[] { Resources.class, ContextWrapper.class }, new Object[] { DynamicLoaderUtils.getSdkResources().getResources(), DynamicLoaderUtils.getWrapper() });
        ReflectUtil.callMethod(mObject, "initHomeSDK", new Class<?>[]{ GameInfo.class,HomeSDKCallback.class,Context.class},
                new Object[] {gameInfo,mHomeSDKCallback,mContext});

	}

	/**
	 * 获取 HomeSDK 实例<br>
	 * 先从加载路径加载 SDK，失败时改用内置资源
	 * 
	 * @param gameInfo
	 * @param callback
	 * @param context
	 * @return 一个 HomeSDK 类实例
	 */
	public static HomeSDK getInstance(GameInfo gameInfo, HomeSDKCallback callback, Context context) {
		// Only the first call loads anything. Later calls return the same instance and ignore
		// their arguments, including a different callback or context.
		if (mInstance == null) {
			String path = ApkManager.getInstance(context).getLoadPath();
			mObject = DynamicLoader.getInstance().init(context, path, CLASS_NAME).load();
			Log.d(TAG, "mObject = " + mObject);
			// A null result from the load path starts a second attempt with the built-in resource.
			if (mObject == null) {
				path = ApkManager.getInstance(context).getBuiltInRes();
				mObject = DynamicLoader.getInstance().init(context, path, CLASS_NAME).load();
				Log.d(TAG, "mObject = " + mObject);
			}
			mInstance = new HomeSDK(gameInfo, callback, context);
		}
		return mInstance;
	}

	/**
	 * 接受手柄加入
	 * 
	 * @param controller
	 *            接受加入的 Controller 对象
	 */
	public void acceptJoin(Controller controller) {
		ReflectUtil.callMethod(mObject, "acceptJoin", new Class<?>[] { Controller.class }, new Object[] { controller });
	}

	/**
	 * 搜索手柄设备
	 * 
	 * @param context
	 * 
	 */
	public void discoverCtrls(Context context) {
		ReflectUtil.callMethod(mObject, "discoverCtrls", new Class<?>[] { Context.class }, new Object[] { mContext });
	}

    /**
     * 游戏退出
     */
	public void exitGame() {
		ReflectUtil.callMethod(mObject, "exitGame");
	}

	/**
	 * 退出计费应用
	 */
	public void exitPayApp() {
		ReflectUtil.callMethod(mObject, "exitPayApp");
	}

	/**
	 * 初始化游戏计费
	 * 
	 * @param activity
	 */
	public void initGameBilling(Activity activity) {
		ReflectUtil.callMethod(mObject, "initGameBilling", new Class<?>[] { Activity.class }, new Object[] { activity });
	}
	
	/**
	 * 初始化游戏计费，可分别传入各运营商的支付方式
	 * 
	 * @param currentActivity Activity
	 * @param paymentOfCMCC 
	 * @param paymentOfTELECOM 
	 * @param paymentOfUNICOM 
	 */
	public void initGameBillingPlus(Activity currentActivity, String paymentOfCMCC, String paymentOfTELECOM, String paymentOfUNICOM) {
		ReflectUtil.callMethod(mObject, "initGameBillingPlus", new Class<?>[] { Activity.class, String.class, String.class ,String.class}, new Object[] { currentActivity,paymentOfCMCC,paymentOfTELECOM,paymentOfUNICOM });
	}
	
	/**
	 * 发起支付
	 * 
	 * @param paymentInfo
	 * @param context
	 */
	public void pay(PaymentInfo paymentInfo, Context context) {
		ReflectUtil.callMethod(mObject, "pay", new Class<?>[] { PaymentInfo.class, Context.class }, new Object[] { paymentInfo, context });
	}

	/**
	 * 注册 SDK 回调
	 * 
	 * @param callback
	 */
	public void registerSDKCallback(HomeSDKCallback callback) {
		ReflectUtil.callMethod(mObject, "registerSDKCallback", new Class<?>[] { HomeSDKCallback.class }, new Object[] { callback });
	}

	/**
	 * 拒绝手柄加入
	 * 
	 * @param controller
	 *            选择拒绝加入 Controller 对象
	 */
	public void rejectJoin(Controller controller) {
		ReflectUtil.callMethod(mObject, "rejectJoin", new Class<?>[] { Controller.class }, new Object[] { controller });

	}

	/**
	 * 请求支付token码
	 * 
	 * @param paymentInfo
	 * @param action
	 * @param listener
	 */
	public void reqPayToken(PaymentInfo paymentInfo, String action, OnTokenStatusListener listener) {
		ReflectUtil.callMethod(mObject, "reqPayToken", new Class<?>[] { PaymentInfo.class, String.class, OnTokenStatusListener.class }, new Object[] { paymentInfo, action, listener });

	}



	/**
	 * 向手柄发送数据
	 * 
	 * @param controller
	 *            对应的 Controller 对象
	 * @param data
	 *            发送的数据内容
	 */
	public void sendData(Controller controller, byte[] data) {
		ReflectUtil.callMethod(mObject, "sendData", new Class<?>[] { Controller.class, byte[].class }, new Object[] { controller, data });
	}

	/**
	 * 通过 UDP 向手柄发送数据
	 * 
	 * @param controller
	 *            对应的 Controller 对象
	 * @param data
	 *            发送的数据内容
	 */
	public void sendUdupData(Controller controller, byte[] data) {
		ReflectUtil.callMethod(mObject, "sendUdupData", new Class<?>[] { Controller.class, byte[].class }, new Object[] { controller, data });

	}

	/**
	 * 设置手柄的鼠标图标
	 * 
	 * @param id
	 *            int 资源ID
	 */
	public void setMouseImg(int id) {
		// The lookup uses the boxed Integer type, so it matches only a method declared with an
		// Integer parameter.
		ReflectUtil.callMethod(mObject, "setMouseImg", new Class<?>[] { Integer.class }, new Object[] { id });
	}

	/**
	 * 控制手柄是否显示鼠标，if true 显示，if false 不显示
	 * 
	 * @param show
	 */
	public void setMouseShow(boolean show) {
		ReflectUtil.callMethod(mObject, "setMouseShow", new Class<?>[] { Boolean.class }, new Object[] { show });
	}

    /**
     * 显示游戏控制方式
     */
    public void showGameCtrl() {
        ReflectUtil.callMethod(mObject, "showGameCtrl");
    }

	/**
	 * 显示游戏键位
	 */
	public void showGameKeyMap() {
		ReflectUtil.callMethod(mObject, "showGameKeyMap");
	}

    /**
     * 显示主控方式，参考{@link #showGameCtrl()}
     */
    public void showMainCtrl() {
        ReflectUtil.callMethod(mObject, "showMainCtrl");
    }
	
	/**
	 * 震动接口，让手柄震动。
	 * 
	 * @param controller
	 * @param pattern
	 * @param repeat
	 */
	public void vibrate(Controller controller, long[] pattern, int repeat) {
		// repeat is boxed to fit the Object array that invoke takes. The declared int.class still
		// picks a method with a primitive int parameter.
		ReflectUtil.callMethod(mObject, "vibrate", new Class<?>[] { Controller.class, long[].class, int.class }, new Object[] { controller, pattern, new Integer(repeat) });
	}

	public CampaignsInterface getCampaignsInterface() {
		// CampaignsBuilder gets the loaded object directly, not this facade.
		return CampaignsBuilder.getInstance(mObject);
	}

	public List<Controller> getCtrlList() {
		// The cast is unchecked, so whatever the loaded getCtrlList returns is treated as a list
		// of Controller. A failed call returns null.
		return (List<Controller>) ReflectUtil.callMethod(mObject, "getCtrlList");
	}

}
