/*
 * Keeps a clock offset between server time and device time. init registers a receiver so that any
 * system time or date change triggers proofTime. proofTime requests the server time and passes it
 * to resetProofTime, which sets PROOF_TIME and notifies the listener. The currentTime methods add
 * PROOF_TIME to the system clock, state tracks a request's progress, and
 * unRegisterTimeChangedReceiver needs init to have run first.
 */
package com.letv.tvos.statistics.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.letv.tvos.statistics.Logger;
import com.letv.tvos.statistics.application.HttpRequestManager;
import com.letv.tvos.statistics.application.network.IRequest;
import com.letv.tvos.statistics.application.network.OnNetworkCompleteListener;
import com.letv.tvos.statistics.application.network.RequestMaker;
import com.letv.tvos.statistics.model.ProofTimeModel;

/**
 * 时间校正工具类
 */
public class TimeSyncUtil {

	private static final String TAG = "TimeSyncUtil";

	/** 请求超时时间 */
	private static final int REQUEST_TIME_OUT = 15000;
	/** 响应超时时间 */
	private static final int RESPONSE_TIME_OUT = 15000;
	
	/** 时间校正开关 0-未校正，1-正在校正，2-校正成功 */
	public static int state = 0;
	private static final int STATE_TIME_UNPROFFE = 0;
	private static final int STATE_TIME_PROFFEING = 1;
	private static final int STATE_TIME_PROFFED = 2;
	
	/** 校正时间，存储时间差 */
	public static long PROOF_TIME = 0;
	
	/** 时间校正监听器 */
	private static TimeProofListener timeProofListener;
	
	private static BroadcastReceiver timeChangedBroadcastReceiver;
	
	/**
	 * 接口回调，获取时间校正后的时间
	 */
	public interface TimeProofListener {
		/**
		 * 时间校准成功回调
		 * 
		 * @param proofedTime 时间校正后的时间
		 * @param proofedPoor 系统时间与校正后的时间的差
		 */
		void onTimeProofed(long proofedTime, long proofedPoor);
	}
	
	/**
	 * 获取时间校正后的时间
	 */
	public static long currentProofedTimeMillis() {
		return System.currentTimeMillis() + PROOF_TIME; // 当前时间加上时间差
	}

	/**
	 * 获取系统时间+时间差
	 */
	public static long currentTimeMillis() {
		// Gives the same result as currentProofedTimeMillis.
		return System.currentTimeMillis() + PROOF_TIME;
	}

	public static void init(Context context) {
		// 注册时间动作监听广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		timeChangedBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				proofTime();
			}
		};
		try {
			// Registration failures are silently ignored, which leaves no automatic resync.
			context.registerReceiver(timeChangedBroadcastReceiver, filter);
		} catch (Exception e) {
		}
	}

	/**
	 * 校正时间
	 */
	public static void proofTime() {
		state = STATE_TIME_PROFFEING;
		// Reads the MAC and session from Common at call time.
		String mac = Common.common_macAdd;
		String session = Common.common_sessionId;
		IRequest<ProofTimeModel> request = RequestMaker.getInstance().getProofTimeRequest(mac, session);
		HttpRequestManager.getInstance().start(request, new OnNetworkCompleteListener<ProofTimeModel>() {
			
			@Override
			public void onNetworkCompleteFailed(IRequest<ProofTimeModel> request, String msg) {
				Logger.i(TAG, "时间校准失败");
				state = STATE_TIME_UNPROFFE;
			}
			
			@Override
			public void onNetworkCompleteSuccess(IRequest<ProofTimeModel> request, String msg) {
				ProofTimeModel model = request.getResponseObject().getEntity();
				if (model != null) {
					// Local time is sampled when the response arrives, so request latency counts
					// toward the offset.
					TimeSyncUtil.resetProofTime(model.getCurrentTime(), System.currentTimeMillis());
				}
				Logger.i(TAG, "时间校准成功");
				// state becomes 2 even when the response carried no model and no offset was set.
				state = STATE_TIME_PROFFED;
			}
			
		});
	}

	/**
	 * 重置校正时间
	 * 
	 * @param serverTime 服务器时间
	 * @param localTime 本地时间
	 * 
	 */
	public static void resetProofTime(long serverTime, long localTime) {
		long dif = serverTime - localTime;
		// Example: a server 2,000,000 ms ahead gives PROOF_TIME 2,000,000, while 1,000,000 ms is
		// under the 1,800,000 ms limit, so the offset resets to 0.
		if (Math.abs(dif) < (1000 * 60 * 30)) {
			// 相差30分钟以内不作校正
			PROOF_TIME = 0;
		} else {
			PROOF_TIME = dif;
		}
		if (timeProofListener != null) {
			// The listener gets the corrected current time and the offset, whether or not the
			// offset changed.
			timeProofListener.onTimeProofed(currentProofedTimeMillis(), PROOF_TIME);
		}
	}

	/**
	 * 设置本地时间校准监听
	 * 
	 * @param listener 监听器
	 */
	public static void setTimeProofListener(TimeProofListener listener) {
		TimeSyncUtil.timeProofListener = listener;
	}
	
	public static void unRegisterTimeChangedReceiver(Context context) {
		// Uses the receiver stored by init.
		context.unregisterReceiver(timeChangedBroadcastReceiver);
	}

}
